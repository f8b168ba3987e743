package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class Trend implements Serializable {
    private String examId;
    private float level;
    private String rankPart;
    private String scoreS;
    private long time;
    private Trend.Type type;

    public String getExamId() {
        return examId;
    }

    public float getLevel() {
        return level;
    }

    public String getRankPart() {
        return rankPart;
    }

    public String getScoreS() {
        return scoreS;
    }

    public long getTime() {
        return time;
    }

    public Trend.Type getType() {
        return type;
    }

    public static class Type implements Serializable {
        private int name;

        public int getName() {
            return name;
        }
    }
}
