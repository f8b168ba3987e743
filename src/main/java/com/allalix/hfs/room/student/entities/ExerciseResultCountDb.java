package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `exercise_result_count_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "exercise_result_count_table")
public class ExerciseResultCountDb implements Serializable {

    private Long id;
    private Long startTime;
    private Long endTime;
    private Integer practiceKnowledgeCount;
    private Float canRaise;
    private String knowledgeInfos;
    private String time;
    private Integer dateType;
    private Integer targetType;

    public ExerciseResultCountDb() {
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

    public Integer getPracticeKnowledgeCount() {
        return practiceKnowledgeCount;
    }

    public void setPracticeKnowledgeCount(Integer practiceKnowledgeCount) {
        this.practiceKnowledgeCount = practiceKnowledgeCount;
    }

    public Float getCanRaise() {
        return canRaise;
    }

    public void setCanRaise(Float canRaise) {
        this.canRaise = canRaise;
    }

    public String getKnowledgeInfos() {
        return knowledgeInfos;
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
