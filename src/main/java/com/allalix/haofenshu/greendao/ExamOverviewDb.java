/*
 * Holds one exam overview record as a Serializable bean with thirteen nullable fields, which
 * ExamOverviewDbDao reads and writes. The DAO builds instances with the full constructor when
 * reading a row and reads or fills them through the getters and setters. examId serves as the
 * table's text primary key.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class ExamOverviewDb implements Serializable{

    public ExamOverviewDb() {
    }

    /**
     * Sets only the key; every other field stays null, and the DAO stores those as SQL NULL.
     */
    public ExamOverviewDb(String examId) {
        this.examId = examId;
    }

    /**
     * The parameter order matches the table's column order, ordinals 0 to 12.
     * ExamOverviewDbDao.readEntity passes cursor values positionally, so reordering parameters
     * would silently swap same-typed values such as growUp and teacherComment.
     */
    public ExamOverviewDb(String examId, Float score, String badge, Integer
            growUp, Integer teacherComment, String weakAdvantage, String
            questionStats, Float canRiseScore, Integer canRiseRank, Integer
            classRank, Float manfen, Integer visible, Integer signStatus) {
        this.examId = examId;
        this.score = score;
        this.badge = badge;
        this.growUp = growUp;
        this.teacherComment = teacherComment;
        this.weakAdvantage = weakAdvantage;
        this.questionStats = questionStats;
        this.canRiseScore = canRiseScore;
        this.canRiseRank = canRiseRank;
        this.classRank = classRank;
        this.manfen = manfen;
        this.visible = visible;
        this.signStatus = signStatus;
    }

    /**
     * This is the primary key of EXAM_OVERVIEW_DB. It has to be set before insert, because the
     * column is NOT NULL and the DAO never assigns it.
     */
    private String examId;
    /**
     * Boxed types let each field be null, which the DAO maps to and from SQL NULL instead of a
     * default 0.
     */
    private Float score;
    
    private String badge;
    private Integer growUp;
    private Integer teacherComment;

    private String weakAdvantage;
    private String questionStats;
    private Float canRiseScore;
    private Integer canRiseRank;
    private Integer classRank;
    private Float manfen;
    private Integer visible;
    private Integer signStatus;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public Integer getGrowUp() {
        return growUp;
    }

    public void setGrowUp(Integer growUp) {
        this.growUp = growUp;
    }

    public Integer getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(Integer teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getWeakAdvantage() {
        return weakAdvantage;
    }

    public void setWeakAdvantage(String weakAdvantage) {
        this.weakAdvantage = weakAdvantage;
    }

    public String getQuestionStats() {
        return questionStats;
    }

    public void setQuestionStats(String questionStats) {
        this.questionStats = questionStats;
    }

    public Float getCanRiseScore() {
        return canRiseScore;
    }

    public void setCanRiseScore(Float canRiseScore) {
        this.canRiseScore = canRiseScore;
    }

    public Integer getCanRiseRank() {
        return canRiseRank;
    }

    public void setCanRiseRank(Integer canRiseRank) {
        this.canRiseRank = canRiseRank;
    }

    public Integer getClassRank() {
        return classRank;
    }

    public void setClassRank(Integer classRank) {
        this.classRank = classRank;
    }

    public Float getManfen() {
        return manfen;
    }

    public void setManfen(Float manfen) {
        this.manfen = manfen;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }
}
