package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

/** One city exam (同城测练) paper of the list: submitted papers open their report, others the practice. */
public class CityExam implements Serializable {
    private long paperId;
    private String name;
    private boolean submitted;

    public long getPaperId() {
        return paperId;
    }

    public String getName() {
        return name;
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
