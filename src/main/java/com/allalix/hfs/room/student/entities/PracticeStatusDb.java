/*
 * Holds one row of practice_status_table for a practice and question: its answers, start time,
 * duration and score.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `practice_status_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "practice_status_table")
public class PracticeStatusDb implements Serializable {

    private Long id;
    private String practiceId;
    private Long questionId;
    /**
     * answers is stored as plain text, and no format is enforced here.
     */
    private String answers;
    /**
     * startTime and duration are independent Longs, and nothing here derives an end time from
     * them; startTime 1000 with duration 300 stores just those two numbers.
     */
    private Long startTime;
    private Long duration;
    /**
     * A boxed Float, so null and 0 are different stored states.
     */
    private Float score;

    public PracticeStatusDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }
}
