/*
 * Describes one period's practice result: a canRaise string, how many knowledge points were
 * practised, and a list of per-point level changes, bounded by start and end timestamps and a
 * label. As in the other period items, dateType and targetType are write-only, and the result
 * fields have getters only.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class ExerciseResultItem implements Serializable {
    private String canRaise;
    private int dateType;
    private long endTime;
    private int practiceKnowledgeCount;
    private List<ExerciseResultItem.KnowledgeInfo> knowledgeInfos;
    private long startTime;
    private int targetType;
    private String time;

    public String getCanRaise() {
        return canRaise;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPracticeKnowledgeCount() {
        return practiceKnowledgeCount;
    }

    /**
     * Returns the list itself, not a copy, and it is null when the field was never filled; a
     * caller who changes the list changes this item.
     */
    public List<ExerciseResultItem.KnowledgeInfo> getKnowledgeInfos() {
        return knowledgeInfos;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Nested read-only record of one point's name and its level before and after.
     */
    public static class KnowledgeInfo implements Serializable {
        private String knowledgeName;
        private int levelAfter;
        private int levelBefore;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public int getLevelAfter() {
            return levelAfter;
        }

        public int getLevelBefore() {
            return levelBefore;
        }
    }
}
