package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

/**
 * Three read-only values: raiseRank as an int, raiseScore as a double and rankS as text. With no
 * setters, they keep what they were parsed with.
 */
public class LianKaoSingleOverview implements Serializable {
    private int raiseRank;
    private double raiseScore;
    private String rankS;

    public int getRaiseRank() {
        return raiseRank;
    }

    public double getRaiseScore() {
        return raiseScore;
    }

    public String getRankS() {
        return rankS;
    }
}
