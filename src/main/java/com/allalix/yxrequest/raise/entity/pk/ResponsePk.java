/*
 * Write-only answer bundle with answers, an int duration, an id and a long start time. Callers set
 * each field, and with no getters the values are read only through reflection or serialization of
 * the object.
 */
package com.allalix.yxrequest.raise.entity.pk;

import com.allalix.yxrequest.raise.entity.question.Answer;

import java.io.Serializable;
import java.util.List;

public class ResponsePk implements Serializable {
    private List<Answer> answers;
    private int duration;
    private String id;
    private long startTime;

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
