package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;
import java.util.List;

public class WrongSubject implements Serializable {
    private List<WrongSubject.WrongExam> examList;
    private boolean isNewWrongRead;
    private boolean newWrongRead;
    private int noReview;
    private String rank;
    private List<WrongSemester> semesterList;
    private String subject;

    public List<WrongSubject.WrongExam> getExamList() {
        return examList;
    }

    public int getNoReview() {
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
        // isNewWrongRead() reads this one
        this.newWrongRead = isNewWrongRead;
    }

    // Members the local wrong-item store (hfs.room.student.impl.WrongSubjectImpl) copies both ways.
    public void setExamList(List<WrongSubject.WrongExam> examList) {
        this.examList = examList;
    }

    public void setNoReview(int noReview) {
        this.noReview = noReview;
    }

    public void setSemesterList(List<WrongSemester> semesterList) {
        this.semesterList = semesterList;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Sorts newest exam first.
     */
    public static class WrongExam implements Serializable, Comparable<WrongExam> {
        private String examId;
        private long examTime;
        private int examType;

        public String getExamId() {
            return examId;
        }

        public long getExamTime() {
            return examTime;
        }

        public int getExamType() {
            return examType;
        }

        @Override
        public int compareTo(WrongExam other) {
            return Long.compare(other.examTime, examTime);
        }
    }
}
