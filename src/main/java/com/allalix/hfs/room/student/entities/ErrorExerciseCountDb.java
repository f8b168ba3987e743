package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `error_exercise_count_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "error_exercise_count_table")
public class ErrorExerciseCountDb implements Serializable {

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
