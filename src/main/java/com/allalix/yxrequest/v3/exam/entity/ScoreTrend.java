package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.v3.enums.ExamMode;
import java.io.Serializable;

public class ScoreTrend implements Serializable {
    private float beatRate;
    private float groupBeat;
    private String groupClassRankPart;
    private ExamMode mode;
    private String rankPart;
    private long time;

    public float getBeatRate() {
        return beatRate;
    }

    public float getGroupBeat() {
        return groupBeat;
    }

    public String getGroupClassRankPart() {
        return groupClassRankPart;
    }

    public ExamMode getMode() {
        return mode;
    }

    public String getRankPart() {
        return rankPart;
    }

    public long getTime() {
        return time;
    }
}
