/*
 * Holds the wrong and review counts of one semester of a subject as a Room-mapped, Serializable
 * bean, built by the empty constructor and filled through the setters.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * Wrong items of one semester of a subject.
 */
@Entity(tableName = "wrong_semester_table")
public class WrongSemesterDb implements Serializable {

    private Long id;
    private String subject;
    private String name;
    /**
     * wrongNum and reviewNum are stored independently; nothing here keeps reviewNum at or below
     * wrongNum, and either may be null.
     */
    private Integer wrongNum;
    private Integer reviewNum;

    public WrongSemesterDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(Integer wrongNum) {
        this.wrongNum = wrongNum;
    }

    public Integer getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(Integer reviewNum) {
        this.reviewNum = reviewNum;
    }
}
