package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class UseCoupon implements Serializable{

    public long start;
    public long end;

    public long getStartTime() {
        return start;
    }

    public long getEndTime() {
        return end;
    }
}
