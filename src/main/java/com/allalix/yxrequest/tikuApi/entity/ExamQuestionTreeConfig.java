package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamQuestionTreeConfig implements Serializable {
    private ExamQuestionTreeConfig.ExamQuestionTreeConfigKnowledgeTree knowledgeTree;

    public ExamQuestionTreeConfig.ExamQuestionTreeConfigKnowledgeTree getKnowledgeTree() {
        return knowledgeTree;
    }

    public static class ExamQuestionTreeConfigKnowledgeTree implements Serializable {
    }

    public static class ExamQuestionTreeConfigPeriod implements Serializable {
    }

    public static class ExamQuestionTreeConfigSubject implements Serializable {
    }

    public static class ExamQuestionTreeConfigTree implements Serializable {
    }
}
