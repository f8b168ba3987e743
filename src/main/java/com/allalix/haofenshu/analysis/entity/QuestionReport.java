/*
 * Serializable container for a per-question score report with two views of one paper: entries
 * grouped by question type with full and earned marks, and per-question statistics that set the
 * student beside class and grade. Both lists are only stored and returned as given. Nothing here
 * builds, sorts or checks them, so either stays null until its setter is called.
 */
package com.allalix.haofenshu.analysis.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionReport implements Serializable{
    /**
     * Entries are grouped by question type, and their order is whatever list the setter received.
     */
    private List<QuestionDetailsEntity> questionDetails;
    private List<QuestionStatsEntity> questionStats;

    public void setQuestionDetails(List<QuestionDetailsEntity> questionDetails) {
        this.questionDetails = questionDetails;
    }

    public void setQuestionStats(List<QuestionStatsEntity> questionStats) {
        this.questionStats = questionStats;
    }

    public List<QuestionDetailsEntity> getQuestionDetails() {
        return questionDetails;
    }

    public List<QuestionStatsEntity> getQuestionStats() {
        return questionStats;
    }

    /**
     * One row per question type, with the full marks for that type in score and the marks earned
     * in realScore; unset floats stay 0.
     */
    public static class QuestionDetailsEntity implements Serializable{
        private String questionType; // 题型
        private float score; // 满分
        private float realScore; // 得分

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setRealScore(float realScore) {
            this.realScore = realScore;
        }

        public String getQuestionType() {
            return questionType;
        }

        public float getScore() {
            return score;
        }

        public float getRealScore() {
            return realScore;
        }
    }


    /**
     * One row per question, pairing the student's earned score with the class and grade averages
     * and the head counts behind those averages.
     */
    public static class QuestionStatsEntity implements Serializable{

        private String questionId;//题目ID
        private String name;//题目序号
        private String questionType;//题目类型
        private int classNum;//班级人数
        private float classScore;//班级平均分
        private int gradeNum;//年级人数
        private float gradeScore;//年级平均分
        private float score;//满分
        private float realScore;//实际分数
        /**
         * The three rates are stored exactly as supplied. No code here recomputes them from score,
         * realScore, classScore or gradeScore, so they match those fields only if whoever calls
         * the setters keeps them in step.
         */
        private float mineScoreRate;
        private float classScoreRate;
        private float gradeScoreRate;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public int getClassNum() {
            return classNum;
        }

        public void setClassNum(int classNum) {
            this.classNum = classNum;
        }

        public float getClassScore() {
            return classScore;
        }

        public void setClassScore(float classScore) {
            this.classScore = classScore;
        }

        public int getGradeNum() {
            return gradeNum;
        }

        public void setGradeNum(int gradeNum) {
            this.gradeNum = gradeNum;
        }

        public float getGradeScore() {
            return gradeScore;
        }

        public void setGradeScore(float gradeScore) {
            this.gradeScore = gradeScore;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getRealScore() {
            return realScore;
        }

        public void setRealScore(float realScore) {
            this.realScore = realScore;
        }

        public float getMineScoreRate() {
            return mineScoreRate;
        }

        public void setMineScoreRate(float mineScoreRate) {
            this.mineScoreRate = mineScoreRate;
        }

        public float getClassScoreRate() {
            return classScoreRate;
        }

        public void setClassScoreRate(float classScoreRate) {
            this.classScoreRate = classScoreRate;
        }

        public float getGradeScoreRate() {
            return gradeScoreRate;
        }

        public void setGradeScoreRate(float gradeScoreRate) {
            this.gradeScoreRate = gradeScoreRate;
        }
    }

}
