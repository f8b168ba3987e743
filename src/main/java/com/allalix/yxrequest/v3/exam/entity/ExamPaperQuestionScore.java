/*
 * Holds one question's score row for fetchQuestionScores: manfen, the student's score and the
 * same-group and school averages.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class ExamPaperQuestionScore implements Serializable {
    private double manfen;
    private double myScore;
    private String questionName;
    private double sameGroupAvgScore;
    private double schoolAvgScore;

    public double getManfen() {
        return manfen;
    }

    public double getMyScore() {
        return myScore;
    }

    public String getQuestionName() {
        return questionName;
    }

    public double getSameGroupAvgScore() {
        return sameGroupAvgScore;
    }

    public double getSchoolAvgScore() {
        return schoolAvgScore;
    }

    /**
     * myScore is the only settable field, so a row can be overwritten locally while the averages
     * stay as sent.
     */
    public void setMyScore(double myScore) {
        this.myScore = myScore;
    }
}
