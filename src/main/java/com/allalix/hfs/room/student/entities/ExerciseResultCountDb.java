/*
 * Holds the values of one row of the Room table exercise_result_count_table as a mutable,
 * Serializable bean with a getter and setter for each of its nine fields. Objects are built with a
 * no-argument constructor, an id-only constructor or an all-fields constructor.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * Room stores instances of this class in the table named here, not in one named after the class.
 */
@Entity(tableName = "exercise_result_count_table")
public class ExerciseResultCountDb implements Serializable {

    /**
     * Every field uses a wrapper type, so any of them can be null, and callers must check before
     * unboxing.
     */
    private Long id;

    private Long startTime;

    private Long endTime;

    private Integer practiceKnowledgeCount;

    private Float canRaise;

    private String knowledgeInfos;

    /**
     * time is a String, unlike startTime and endTime, which are Long.
     */
    private String time;

    private Integer dateType;

    private Integer targetType;

    /**
     * Leaves all nine fields null; the setters fill them in afterwards.
     */
    public ExerciseResultCountDb() {
    }

    /**
     * Sets only id and leaves the other eight fields null.
     */
    public ExerciseResultCountDb(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned positionally, so callers must pass them in this exact order; two
     * Longs, or two Integers, swapped by mistake still compile.
     */
    public ExerciseResultCountDb(Long id, Long startTime, Long endTime, Integer practiceKnowledgeCount, Float canRaise, String knowledgeInfos, String time, Integer dateType, Integer targetType) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.practiceKnowledgeCount = practiceKnowledgeCount;
        this.canRaise = canRaise;
        this.knowledgeInfos = knowledgeInfos;
        this.time = time;
        this.dateType = dateType;
        this.targetType = targetType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getPracticeKnowledgeCount() {
        return this.practiceKnowledgeCount;
    }

    public void setPracticeKnowledgeCount(Integer practiceKnowledgeCount) {
        this.practiceKnowledgeCount = practiceKnowledgeCount;
    }

    public Float getCanRaise() {
        return this.canRaise;
    }

    public void setCanRaise(Float canRaise) {
        this.canRaise = canRaise;
    }

    public String getKnowledgeInfos() {
        return this.knowledgeInfos;
    }

    public void setKnowledgeInfos(String knowledgeInfos) {
        this.knowledgeInfos = knowledgeInfos;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

}
