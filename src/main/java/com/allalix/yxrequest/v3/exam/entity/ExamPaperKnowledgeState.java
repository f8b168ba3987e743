/*
 * Holds one knowledge point's state for a paper, as listed by fetchPaperKnowledgeStates: its name,
 * score, score rate and a chance value, all doubles except the name.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class ExamPaperKnowledgeState implements Serializable {
    private double chance;
    private String knowledgeName;
    private double score;
    private double scoreRate;

    public double getChance() {
        return chance;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public double getScore() {
        return score;
    }

    public double getScoreRate() {
        return scoreRate;
    }
}
