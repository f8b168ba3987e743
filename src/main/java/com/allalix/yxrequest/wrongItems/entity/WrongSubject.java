package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;
import java.util.List;

public class WrongSubject implements Serializable {
    private List<WrongSubject.WrongExam> examList;
    private boolean isNewWrongRead;
    private boolean newWrongRead;
    private String noReview;
    private List<WrongSemester> semesterList;
    private String subject;

    public List<WrongSubject.WrongExam> getExamList() {
        return examList;
    }

    public String getNoReview() {
        return noReview;
    }

    public List<WrongSemester> getSemesterList() {
        return semesterList;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isNewWrongRead() {
        return newWrongRead;
    }

    public void setIsNewWrongRead(boolean isNewWrongRead) {
        this.isNewWrongRead = isNewWrongRead;
    }

    public static class WrongExam implements Serializable {
        private String examId;
        private long examTime;
        private String examType;

        public String getExamId() {
            return examId;
        }

        public long getExamTime() {
            return examTime;
        }

        public String getExamType() {
            return examType;
        }
    }
}
