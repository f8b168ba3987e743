/*
 * Room entity mapped to error_exercise_count_table, holding an id, two Long times, three Integer
 * counts, a String time and two Integer type codes. Every field is a boxed type, so any of them
 * may be null. Room reads and writes the table through the constructors and the getter and setter
 * pairs.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * The table name is fixed here, so queries must use error_exercise_count_table rather than the
 * class name.
 */
@Entity(tableName = "error_exercise_count_table")
public class ErrorExerciseCountDb implements Serializable {
    /**
     * The fields are boxed rather than primitive, so a missing value stays null instead of
     * defaulting to 0.
     */
    private Long id;
    private Long startTime;
    private Long endTime;
    private Integer cuotiUsageCount;
    private Integer masterCuotiCount;
    private Integer addNoteCount;
    private String time;
    private Integer dateType;
    private Integer targetType;

    public ErrorExerciseCountDb() {
    }

    /**
     * Sets only id and leaves every other field null.
     */
    public ErrorExerciseCountDb(Long id) {
        this.id = id;
    }

    /**
     * Takes all nine fields in declaration order; swapping two arguments of the same type, such as
     * startTime and endTime, would compile silently.
     */
    public ErrorExerciseCountDb(Long id, Long startTime, Long endTime, Integer cuotiUsageCount, Integer masterCuotiCount, Integer addNoteCount, String time, Integer dateType, Integer targetType) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cuotiUsageCount = cuotiUsageCount;
        this.masterCuotiCount = masterCuotiCount;
        this.addNoteCount = addNoteCount;
        this.time = time;
        this.dateType = dateType;
        this.targetType = targetType;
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

    public Integer getCuotiUsageCount() {
        return cuotiUsageCount;
    }

    public void setCuotiUsageCount(Integer cuotiUsageCount) {
        this.cuotiUsageCount = cuotiUsageCount;
    }

    public Integer getMasterCuotiCount() {
        return masterCuotiCount;
    }

    public void setMasterCuotiCount(Integer masterCuotiCount) {
        this.masterCuotiCount = masterCuotiCount;
    }

    public Integer getAddNoteCount() {
        return addNoteCount;
    }

    public void setAddNoteCount(Integer addNoteCount) {
        this.addNoteCount = addNoteCount;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getDateType() {
        return this.dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public Integer getTargetType() {
        return this.targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }
}
