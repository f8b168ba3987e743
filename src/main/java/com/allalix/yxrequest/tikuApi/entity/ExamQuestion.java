package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamQuestion implements Serializable {
    private String period;
    private List<ExamQuestion.ExamQuestionSubject> subjects;

    public String getPeriod() {
        return period;
    }

    public List<ExamQuestion.ExamQuestionSubject> getSubjects() {
        return subjects;
    }

    /** One subject of a period and the number of questions the bank holds for it. */
    public static class ExamQuestionSubject implements Serializable {
        private String subject;
        private int num;

        public String getSubject() {
            return subject;
        }

        public int getNum() {
            return num;
        }
    }
}
