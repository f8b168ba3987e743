/*
 * Result of uploadReadAudio: an id, a type, the overall score and a win rate. Every field has a
 * getter and a setter. overall is a String, unlike the float score in rank entries, so it must be
 * parsed before any numeric comparison.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class EnglishFollowReadAudioResult implements Serializable {
    private long id;
    private String overall;
    private String type;
    private double winRate;

    public String getOverall() {
        return overall;
    }

    public double getWinRate() {
        return winRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }
}
