/*
 * Holds one row of intelligent_exercise_count_table: a time range, three practice counts and some
 * text fields, read and written through plain getters and setters. Only the no-argument
 * constructor exists, so every field starts as null and is filled through setters.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `intelligent_exercise_count_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "intelligent_exercise_count_table")
public class IntelligentExerciseCountDb implements Serializable {

    /**
     * Boxed Long, so an id that was never set is null rather than 0.
     */
    private Long id;
    /**
     * startTime and endTime are separate Longs, and nothing here checks that endTime is not before
     * startTime.
     */
    private Long startTime;
    private Long endTime;
    /**
     * The three counts are stored independently, and nothing here keeps the right and wrong counts
     * summing to the question count.
     */
    private Integer practiceQuestionCount;
    private Integer practiceRightCount;
    private Integer practiceWrongCount;
    private String difficultyInfos;
    /**
     * time is text alongside the numeric start and end times and is not derived from them here.
     */
    private String time;
    /**
     * dateType and targetType accept any Integer, including null.
     */
    private Integer dateType;
    private Integer targetType;

    public IntelligentExerciseCountDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getPracticeQuestionCount() {
        return practiceQuestionCount;
    }

    public void setPracticeQuestionCount(Integer practiceQuestionCount) {
        this.practiceQuestionCount = practiceQuestionCount;
    }

    public Integer getPracticeRightCount() {
        return practiceRightCount;
    }

    public void setPracticeRightCount(Integer practiceRightCount) {
        this.practiceRightCount = practiceRightCount;
    }

    public Integer getPracticeWrongCount() {
        return practiceWrongCount;
    }

    public void setPracticeWrongCount(Integer practiceWrongCount) {
        this.practiceWrongCount = practiceWrongCount;
    }

    public String getDifficultyInfos() {
        return difficultyInfos;
    }

    public void setDifficultyInfos(String difficultyInfos) {
        this.difficultyInfos = difficultyInfos;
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
