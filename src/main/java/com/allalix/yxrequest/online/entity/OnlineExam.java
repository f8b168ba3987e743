package com.allalix.yxrequest.online.entity;

import java.io.Serializable;
import java.util.List;

public class OnlineExam implements Serializable {
    private List<OnlineExam.ExamsBean> exams;

    public List<OnlineExam.ExamsBean> getExams() {
        return exams;
    }

    public static class ExamsBean implements Serializable {
    }
}
