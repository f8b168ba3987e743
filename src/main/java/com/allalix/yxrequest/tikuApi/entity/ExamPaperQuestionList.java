package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperQuestionList implements Serializable {
    private List<ExamPaperQuestionList.ExamPaperQuestionBlock> blocks;
    private int name;
    private float score;
    private List<Object> statistics;
    private List<ExamPaperQuestionList.TypeScore> typeScoreList;

    public List<ExamPaperQuestionList.ExamPaperQuestionBlock> getBlocks() {
        return blocks;
    }

    public int getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public List<Object> getStatistics() {
        return statistics;
    }

    public List<ExamPaperQuestionList.TypeScore> getTypeScoreList() {
        return typeScoreList;
    }

    public static class ExamPaperQuestion implements Serializable {
    }

    public static class ExamPaperQuestionBlock implements Serializable {
    }

    public static class ExamPaperStatistics implements Serializable {
    }

    public static class FirstLevelKnowledgePoint implements Serializable {
    }

    public static class KnowledgePoint implements Serializable {
    }

    public static class SecondLevelKnowledgePoint implements Serializable {
    }

    public static class TypeScore implements Serializable {
    }
}
