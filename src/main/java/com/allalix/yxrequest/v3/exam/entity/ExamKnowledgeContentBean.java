package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class ExamKnowledgeContentBean implements Serializable {
    private String chapters;
    private int provincialRank;
    private int provincialTotal;
    private double score;
    private double totalScore;

    public String getChapters() {
        return chapters;
    }

    public int getProvincialRank() {
        return provincialRank;
    }

    public int getProvincialTotal() {
        return provincialTotal;
    }

    public double getScore() {
        return score;
    }

    public double getTotalScore() {
        return totalScore;
    }
}
