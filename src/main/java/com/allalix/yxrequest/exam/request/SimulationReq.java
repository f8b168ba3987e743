package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

/**
 * The target score of a new score simulation.
 */
public class SimulationReq implements Serializable {
    private float score;

    public SimulationReq(float score) {
        this.score = score;
    }
}
