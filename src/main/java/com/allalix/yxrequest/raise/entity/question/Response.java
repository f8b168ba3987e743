/*
 * Mutable submission with answers, an int duration, a long start time, an id and a float score,
 * each with a getter and a setter.
 */
package com.allalix.yxrequest.raise.entity.question;

import java.io.Serializable;
import java.util.List;

public class Response implements Serializable {
    private List<Answer> answers;
    private int duration;
    private String id;
    private float score;
    /**
     * Nothing here computes an end time from startTime plus duration or checks that either is
     * positive.
     */
    private long startTime;

    public List<Answer> getAnswers() {
        return answers;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public float getScore() {
        return score;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
