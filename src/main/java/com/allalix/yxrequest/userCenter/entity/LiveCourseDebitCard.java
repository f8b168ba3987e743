package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class LiveCourseDebitCard implements Serializable {
    private long endTime;
    private float remainValue;

    public long getEndTime() {
        return endTime;
    }

    public float getRemainValue() {
        return remainValue;
    }
}
