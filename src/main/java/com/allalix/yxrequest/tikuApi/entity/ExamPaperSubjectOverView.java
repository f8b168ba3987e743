package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperSubjectOverView implements Serializable {
    private int num;
    private String period;
    private List<Object> subjects;

    public int getNum() {
        return num;
    }

    public String getPeriod() {
        return period;
    }

    public List<Object> getSubjects() {
        return subjects;
    }

    public static class ExamPaperSubject implements Serializable {
    }
}
