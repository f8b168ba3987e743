/*
 * Read-only record of a course paid with the live course debit card: the course name, the card
 * cost as text, the original price as a float and a long time.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class LiveCardRecords implements Serializable {
    private String courseName;
    private String liveCourseDebitCardCost;
    private float originalCoursePrice;
    private long time;

    public String getCourseName() {
        return courseName;
    }

    public String getLiveCourseDebitCardCost() {
        return liveCourseDebitCardCost;
    }

    public float getOriginalCoursePrice() {
        return originalCoursePrice;
    }

    public long getTime() {
        return time;
    }
}
