/*
 * Holds the m3/d1 figures for the best subject: its contribution and difference as floats, plus
 * grade rank, rank part and a double grade defeat ratio.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class GuideM3D1 implements Serializable {
    private String bestSubject;
    private float contribution;
    private float difference;
    /**
     * gradeDefeatRatio is a double here, while ExamOverView keeps its own as a float.
     */
    private double gradeDefeatRatio;
    private int gradeRank;
    private String gradeRankPart;

    public String getBestSubject() {
        return bestSubject;
    }

    public float getContribution() {
        return contribution;
    }

    public float getDifference() {
        return difference;
    }

    public double getGradeDefeatRatio() {
        return gradeDefeatRatio;
    }

    public int getGradeRank() {
        return gradeRank;
    }

    public String getGradeRankPart() {
        return gradeRankPart;
    }
}
