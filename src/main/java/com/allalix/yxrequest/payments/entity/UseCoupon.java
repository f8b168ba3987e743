package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class UseCoupon implements Serializable {
    private long endTime;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
