/*
 * Holds the wrong-item summary of one subject as a Room-mapped, Serializable bean, built by the
 * empty constructor and filled field by field through the setters.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * Wrong-item summary of one subject: items not reviewed, rank, whether new wrong items were read, the exams (JSON).
 */
@Entity(tableName = "wrong_subject_table")
public class WrongSubjectDb implements Serializable {

    private Long id;
    private String subject;
    private Integer noReview;
    /**
     * A String rather than a number, so ordering by it compares text, and "10" sorts before "9".
     */
    private String rank;
    /**
     * A Boolean wrapper, so null is distinct from false, and it must be checked before it is
     * unboxed.
     */
    private Boolean isNewWrongRead;
    /**
     * One String column; the exams it lists must be encoded into and decoded from this single
     * value by the code that sets and reads it.
     */
    private String examList;

    public WrongSubjectDb() {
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

    public Integer getNoReview() {
        return noReview;
    }

    public void setNoReview(Integer noReview) {
        this.noReview = noReview;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Boolean getIsNewWrongRead() {
        return isNewWrongRead;
    }

    public void setIsNewWrongRead(Boolean isNewWrongRead) {
        this.isNewWrongRead = isNewWrongRead;
    }

    public String getExamList() {
        return examList;
    }

    public void setExamList(String examList) {
        this.examList = examList;
    }
}
