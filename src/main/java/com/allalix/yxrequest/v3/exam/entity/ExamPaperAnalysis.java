/*
 * Holds an exam's comparison against class, grade and same-group peers, first for the whole exam
 * and then per subject in ExamPaperSubjectInfo entries. At exam level each peer group has a beat
 * figure and a weak-advantage list, and class and grade also have a rank part. Per subject, each
 * group has an average and a beat figure, and class and grade have a rank part, so the groups line
 * up field by field.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperAnalysis implements Serializable {
    private String classRankPart;
    /**
     * Each weak-advantage value is a list of string lists whose inner lengths this type does not
     * fix, so check sizes before indexing.
     */
    private List<List<String>> classWeakAdvantage;
    private float examClassBeat;
    private float examGradeBeat;
    private float examSameGroupBeat;
    private String gradeRankPart;
    private List<List<String>> gradeWeakAdvantage;
    private List<ExamPaperAnalysis.ExamPaperSubjectInfo> papers;
    private List<List<String>> sameGroupWeakAdvantage;

    public String getClassRankPart() {
        return classRankPart;
    }

    public List<List<String>> getClassWeakAdvantage() {
        return classWeakAdvantage;
    }

    public float getExamClassBeat() {
        return examClassBeat;
    }

    public float getExamGradeBeat() {
        return examGradeBeat;
    }

    public float getExamSameGroupBeat() {
        return examSameGroupBeat;
    }

    public String getGradeRankPart() {
        return gradeRankPart;
    }

    public List<List<String>> getGradeWeakAdvantage() {
        return gradeWeakAdvantage;
    }

    public List<ExamPaperAnalysis.ExamPaperSubjectInfo> getPapers() {
        return papers;
    }

    public List<List<String>> getSameGroupWeakAdvantage() {
        return sameGroupWeakAdvantage;
    }

    /**
     * One subject of the analysis: its score against manfen, the class, grade and same-group
     * averages and beat values, two rank parts and an int subjectContribution.
     */
    public static class ExamPaperSubjectInfo implements Serializable {
        private float classAvg;
        private float classBeat;
        private String classRankPart;
        private float gradeAvg;
        private float gradeBeat;
        private String gradeRankPart;
        private float manfen;
        private float sameGroupAvg;
        private float sameGroupBeat;
        /**
         * score and manfen are floats, so a score such as 87.5 of 100 keeps its half point.
         */
        private float score;
        private String subject;
        private int subjectContribution;

        public float getClassAvg() {
            return classAvg;
        }

        public float getClassBeat() {
            return classBeat;
        }

        public String getClassRankPart() {
            return classRankPart;
        }

        public float getGradeAvg() {
            return gradeAvg;
        }

        public float getGradeBeat() {
            return gradeBeat;
        }

        public String getGradeRankPart() {
            return gradeRankPart;
        }

        public float getManfen() {
            return manfen;
        }

        public float getSameGroupAvg() {
            return sameGroupAvg;
        }

        public float getSameGroupBeat() {
            return sameGroupBeat;
        }

        public float getScore() {
            return score;
        }

        public String getSubject() {
            return subject;
        }

        public int getSubjectContribution() {
            return subjectContribution;
        }
    }
}
