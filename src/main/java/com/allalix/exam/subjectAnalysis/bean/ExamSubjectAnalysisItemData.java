/*
 * Holds one subject-analysis result as plain data: overall beat rate and rank parts, a nested list
 * of strings, and a list of per-subject score entries. Both classes are Serializable and only get
 * and set their fields, with no checks. The one rule is that the nested class's getSubject never
 * returns null.
 */
package com.allalix.exam.subjectAnalysis.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学科分析的考试结果
 */

public class ExamSubjectAnalysisItemData implements Serializable{
    private float beatRate;
    /**
     * Per-subject entries; the getter returns this list as stored, null included.
     */
    private List<ExamSubjectAnalysisItemScoreData> subjectList;
    private String gradeRankPart;
    private String classRankPart;
    /**
     * A list of string lists, with no shape enforced here; its getter can return null.
     */
    private List<List<String>> subject;


    public float getBeatRate() {
        return beatRate;
    }

    public String getClassRankPart() {
        return classRankPart;
    }

    public String getGradeRankPart() {
        return gradeRankPart;
    }

    public List<List<String>> getSubject() {
        return subject;
    }

    public List<ExamSubjectAnalysisItemScoreData> getSubjectList() {
        return subjectList;
    }

    public void setBeatRate(float beatRate) {
        this.beatRate = beatRate;
    }

    public void setClassRankPart(String classRankPart) {
        this.classRankPart = classRankPart;
    }

    public void setGradeRankPart(String gradeRankPart) {
        this.gradeRankPart = gradeRankPart;
    }

    public void setSubject(List<List<String>> subject) {
        this.subject = subject;
    }

    public void setSubjectList(List<ExamSubjectAnalysisItemScoreData> subjectList) {
        this.subjectList = subjectList;
    }

    /**
     * Also Serializable, so the outer object serializes along with the entries in its list,
     * provided that list's own class is serializable.
     */
    public static class ExamSubjectAnalysisItemScoreData implements Serializable{
        private float adv;
        private float beatRate;
        private String classRankPart;
        private String gradeRankPart;
        /**
         * Stored and returned without any change, like the other float fields.
         */
        private float manfen;
        private float score;
        private String subject;

        public float getAdv() {
            return adv;
        }

        public float getBeatRate() {
            return beatRate;
        }

        public String getClassRankPart() {
            return classRankPart;
        }

        public String getGradeRankPart() {
            return gradeRankPart;
        }

        public float getManfen() {
            return manfen;
        }

        public float getScore() {
            return score;
        }

        public String getSubject() {
            // Gives "" in place of null, so callers can use the subject name without a null check.
            if(null == subject){
                return "";
            }
            return subject;
        }

        public void setAdv(float adv) {
            this.adv = adv;
        }

        public void setBeatRate(float beatRate) {
            this.beatRate = beatRate;
        }

        public void setClassRankPart(String classRankPart) {
            this.classRankPart = classRankPart;
        }

        public void setGradeRankPart(String gradeRankPart) {
            this.gradeRankPart = gradeRankPart;
        }

        public void setManfen(float manfen) {
            this.manfen = manfen;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
