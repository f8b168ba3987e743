package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class LiveCardRecords implements Serializable {
    private String courseName;
    private String liveCourseDebitCardCost;
    private int originalCoursePrice;
    private long time;

    public String getCourseName() {
        return courseName;
    }

    public String getLiveCourseDebitCardCost() {
        return liveCourseDebitCardCost;
    }

    public int getOriginalCoursePrice() {
        return originalCoursePrice;
    }

    public long getTime() {
        return time;
    }
}
