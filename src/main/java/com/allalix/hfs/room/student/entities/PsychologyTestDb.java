/*
 * Holds one psychology test as a Room-mapped, Serializable bean. Room creates it with the empty
 * constructor and sets each private field through its setter, and every field is boxed and may be
 * null.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `psychology_test_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "psychology_test_table")
public class PsychologyTestDb implements Serializable {

    private Long id;
    private String no;
    private String title;
    private Integer progress;
    private Long genTime;
    /**
     * A free-form String column; any structure inside it is left to the callers to parse, since
     * this class never reads it.
     */
    private String data;

    public PsychologyTestDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Long getGenTime() {
        return genTime;
    }

    public void setGenTime(Long genTime) {
        this.genTime = genTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
