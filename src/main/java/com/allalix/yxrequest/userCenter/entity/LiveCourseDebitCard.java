/*
 * A read-only card record with an id, an end time and a remaining value. RePaymentInfo and
 * UserSnapshot both use it in their card lists.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class LiveCourseDebitCard implements Serializable {
    /** 直播卡Id: its consuming records are listed under it (PaymentsService.listLiveCardRecords). */
    private String id;
    private long endTime;
    /**
     * A float, so decimal amounts are held only approximately.
     */
    private float remainValue;

    public String getId() {
        return id;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getRemainValue() {
        return remainValue;
    }
}
