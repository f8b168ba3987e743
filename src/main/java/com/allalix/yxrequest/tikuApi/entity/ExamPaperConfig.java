package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamPaperConfig implements Serializable {
    private ExamPaperConfig.ExamPaperConfigCategory category;

    public ExamPaperConfig.ExamPaperConfigCategory getCategory() {
        return category;
    }

    public static class ExamPaperConfigCategory implements Serializable {
    }
}
