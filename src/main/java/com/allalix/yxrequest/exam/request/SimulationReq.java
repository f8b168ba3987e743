package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

/**
 * The target score of a new score simulation.
 */
public class SimulationReq implements Serializable {
    private float score;
    /** The exam (also in the request's path); the consume screen reads it. No caller in the tree sets it. */
    private String examId;

    public SimulationReq(float score) {
        this.score = score;
    }

    public String getExamId() {
        return examId;
    }
}
