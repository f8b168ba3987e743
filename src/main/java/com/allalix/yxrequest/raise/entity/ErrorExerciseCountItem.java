/*
 * Carries counters for one period along with the period's start and end as long timestamps and a
 * text label in time. The counters and bounds have getters only, so nothing in this class changes
 * them once they are filled.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class ErrorExerciseCountItem implements Serializable {
    private int addNoteCount;
    private int cuotiUsageCount;
    private int dateType;
    private long endTime;
    private int masterCuotiCount;
    private long startTime;
    private int targetType;
    private String time;

    public int getAddNoteCount() {
        return addNoteCount;
    }

    public int getCuotiUsageCount() {
        return cuotiUsageCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMasterCuotiCount() {
        return masterCuotiCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    /**
     * dateType and targetType are write-only here: callers can set them, but this class has no
     * getter to read them back.
     */
    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
