/*
 * Lists the subjects of one period with a question count for each, plus an overall count.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperSubjectOverView implements Serializable {
    /**
     * The overall count is a String while each subject's num is an int, so checking it against the
     * sum of subject counts needs parsing first.
     */
    private String num;
    private String period;
    private List<ExamPaperSubjectOverView.ExamPaperSubject> subjects;

    public String getNum() {
        return num;
    }

    public String getPeriod() {
        return period;
    }

    public List<ExamPaperSubjectOverView.ExamPaperSubject> getSubjects() {
        return subjects;
    }

    /**
     * One subject name and its int count; 0 when unset.
     */
    public static class ExamPaperSubject implements Serializable {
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
