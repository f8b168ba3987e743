/*
 * A student's score evaluation: class rank and defeat ratio for the current and prev results, a
 * rank type, the student's own grade and level, distribution lists, per-question stats and a
 * nested weakAdvantage list. Every field is read-only through getters and is set only by whatever
 * fills private fields.
 */
package com.allalix.yxrequest.messages.entity;

import java.io.Serializable;
import java.util.List;

public class ScoreEvaluationDetail implements Serializable {
    private int classRankType;
    private float currentClassDefeatRatio;
    private int currentClassRank;
    /**
     * grade, level and levelNum are separate lists. Nothing here ties their lengths or order
     * together, so any reader that pairs them by index relies on the server.
     */
    private List<Integer> grade;
    private boolean includeAbPaper;
    private List<String> level;
    private List<Integer> levelNum;
    /**
     * manfen is a double, unlike the int grade values.
     */
    private double manfen;
    private int myGrade;
    private int myLevel;
    private float prevClassDefeatRatio;
    private int prevClassRank;
    private List<Float> questionStats;
    /**
     * A list of string lists, null when absent.
     */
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

    public List<Integer> getGrade() {
        return grade;
    }

    public List<String> getLevel() {
        return level;
    }

    public List<Integer> getLevelNum() {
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
