/*
 * Holds one exam's last result: its id, a mock flag and a list of subjects, each with its own list
 * of comparison rows. Both nested classes are Serializable because Java-serializing a LastExamBeat
 * also writes every element of those lists.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class LastExamBeat implements Serializable {
    private String examId;
    private boolean isMock;
    /**
     * Null unless filled from outside, since nothing here assigns it; callers must check it before
     * iterating.
     */
    private List<LastExamBeat.SubjectsBean> subjects;

    public String getExamId() {
        return examId;
    }

    public List<LastExamBeat.SubjectsBean> getSubjects() {
        return subjects;
    }

    public boolean isIsMock() {
        return isMock;
    }

    /**
     * Carries the same gradeDefeatRatio and gradeRankPart fields as SubjectsBean, plus an int
     * studyLevel.
     */
    public static class ComparisonBean implements Serializable {
        private double gradeDefeatRatio;
        private String gradeRankPart;
        private int studyLevel;

        public double getGradeDefeatRatio() {
            return gradeDefeatRatio;
        }

        public String getGradeRankPart() {
            return gradeRankPart;
        }

        public int getStudyLevel() {
            return studyLevel;
        }
    }

    public static class SubjectsBean implements Serializable {
        private List<LastExamBeat.ComparisonBean> comparison;
        private double gradeDefeatRatio;
        private String gradeRankPart;
        private boolean isWeakness;
        private String subject;

        public List<LastExamBeat.ComparisonBean> getComparison() {
            return comparison;
        }

        public double getGradeDefeatRatio() {
            return gradeDefeatRatio;
        }

        public String getGradeRankPart() {
            return gradeRankPart;
        }

        public String getSubject() {
            return subject;
        }

        public boolean isIsWeakness() {
            return isWeakness;
        }
    }
}
