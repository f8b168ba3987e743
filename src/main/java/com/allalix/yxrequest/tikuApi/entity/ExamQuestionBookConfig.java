package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamQuestionBookConfig implements Serializable {
    private ExamQuestionBookConfig.ExamQuestionBookConfigBook book;

    public ExamQuestionBookConfig.ExamQuestionBookConfigBook getBook() {
        return book;
    }

    public static class ExamQuestionBookConfigBook implements Serializable {
    }

    public static class ExamQuestionBookConfigGrade implements Serializable {
    }

    public static class ExamQuestionBookConfigPeriod implements Serializable {
    }

    public static class ExamQuestionBookConfigPressVersion implements Serializable {
    }

    public static class ExamQuestionBookConfigSubject implements Serializable {
    }
}
