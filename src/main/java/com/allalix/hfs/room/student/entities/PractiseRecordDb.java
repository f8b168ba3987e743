/*
 * Holds one practice record as a plain mutable bean that Room maps to a table row. Room builds it
 * through the public no-argument constructor, fills each private field through its matching setter
 * and reads it back through the getters. Every column uses a boxed type, so any value, the id
 * included, can be null. Because it is Serializable, the field names and types form part of the
 * serialized form as well as of the table schema.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `practise_record_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "practise_record_table")
public class PractiseRecordDb implements Serializable {

    /**
     * Boxed rather than primitive, so null is a legal id; unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private Integer practiseType;
    private String practiceId;
    /**
     * time and deadline share the Long type, and this class fixes no unit for either, so compare
     * them only against values stored on the same scale.
     */
    private Long time;
    private Integer subject;
    private String teacherId;
    private String teacherName;
    private String teacherAvatar;
    private String content;
    private Long deadline;
    private Integer submitStatus;
    private Integer correctStatus;
    private Integer payStatus;
    /**
     * totalCount and rightCount are stored independently, and nothing here keeps rightCount at or
     * below totalCount. A ratio built from them must guard against a null or zero total, for
     * example 3 right of 0 total.
     */
    private Integer totalCount;
    private Integer rightCount;
    private String knowledgeName;

    /**
     * Room uses this no-argument constructor before calling the setters, so keep it unless a
     * constructor whose parameters match the fields replaces it.
     */
    public PractiseRecordDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPractiseType() {
        return practiseType;
    }

    public void setPractiseType(Integer practiseType) {
        this.practiseType = practiseType;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public Integer getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(Integer submitStatus) {
        this.submitStatus = submitStatus;
    }

    public Integer getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(Integer correctStatus) {
        this.correctStatus = correctStatus;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getRightCount() {
        return rightCount;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }
}
