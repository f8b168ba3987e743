/*
 * Exposes read-only card data: an int activation status, a long end time, an id, and a quantity
 * held as a string.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class ExamReportRightCard implements Serializable {
    private int activationStatus;
    private long endTime;
    private String id;
    /**
     * Quantity is a String, not a number, so it must be parsed before any arithmetic.
     */
    private String quantity;

    public int getActivationStatus() {
        return activationStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getQuantity() {
        return quantity;
    }
}
