/*
 * Read-only pair of a double score and an int policy, neither with a setter.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class FuJiaTi implements Serializable {
    private double fujiatiScore;
    private int policy;

    public double getFujiatiScore() {
        return fujiatiScore;
    }

    public int getPolicy() {
        return policy;
    }
}
