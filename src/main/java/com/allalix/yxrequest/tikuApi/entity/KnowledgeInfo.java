package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class KnowledgeInfo implements Serializable {
    private boolean examQuestions;
    private String level;

    public boolean getExamQuestions() {
        return examQuestions;
    }

    public String getLevel() {
        return level;
    }

    public static class Answer implements Serializable {
    }

    public static class ExamQuestion implements Serializable {
    }

    public static class StuAnswer implements Serializable {
    }
}
