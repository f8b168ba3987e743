package com.allalix.yxrequest.messages.entity;

import java.io.Serializable;
import java.util.List;

public class ScoreEvaluationDetail implements Serializable {
    private int classRankType;
    private float currentClassDefeatRatio;
    private int currentClassRank;
    private List<Object> grade;
    private boolean includeAbPaper;
    private List<Object> level;
    private List<Object> levelNum;
    private double manfen;
    private int myGrade;
    private int myLevel;
    private float prevClassDefeatRatio;
    private int prevClassRank;
    private List<Float> questionStats;
    private List<List<String>> weakAdvantage;

    public int getClassRankType() {
        return classRankType;
    }

    public float getCurrentClassDefeatRatio() {
        return currentClassDefeatRatio;
    }

    public int getCurrentClassRank() {
        return currentClassRank;
    }

    public List<Object> getGrade() {
        return grade;
    }

    public List<Object> getLevel() {
        return level;
    }

    public List<Object> getLevelNum() {
        return levelNum;
    }

    public double getManfen() {
        return manfen;
    }

    public int getMyGrade() {
        return myGrade;
    }

    public int getMyLevel() {
        return myLevel;
    }

    public float getPrevClassDefeatRatio() {
        return prevClassDefeatRatio;
    }

    public int getPrevClassRank() {
        return prevClassRank;
    }

    public List<Float> getQuestionStats() {
        return questionStats;
    }

    public List<List<String>> getWeakAdvantage() {
        return weakAdvantage;
    }

    public boolean isIncludeAbPaper() {
        return includeAbPaper;
    }
}
