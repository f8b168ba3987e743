/*
 * Holds a knowledge analysis: the Chapters list with the overall score, the total score and a
 * provincial rank.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class ExamKnowledgeContentBean implements Serializable {
    private List<Chapters> chapters;
    /**
     * Read provincialRank against provincialTotal, for example place 12 of 3400.
     */
    private int provincialRank;
    private int provincialTotal;
    private int score;
    private int totalScore;

    public List<Chapters> getChapters() {
        return chapters;
    }

    public int getProvincialRank() {
        return provincialRank;
    }

    public int getProvincialTotal() {
        return provincialTotal;
    }

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
