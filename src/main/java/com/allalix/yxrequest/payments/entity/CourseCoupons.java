package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class CourseCoupons implements Serializable {
    private Long activityStartTime;
    private long couponOfflineTime;
    private String discountValue;
    private List<Object> goods;
    private String id;
    private int isReceived;
    private int restrictionType;
    private String restrictionValue;

    public Long getActivityStartTime() {
        return activityStartTime;
    }

    public long getCouponOfflineTime() {
        return couponOfflineTime;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public List<Object> getGoods() {
        return goods;
    }

    public String getId() {
        return id;
    }

    public int getIsReceived() {
        return isReceived;
    }

    public int getRestrictionType() {
        return restrictionType;
    }

    public String getRestrictionValue() {
        return restrictionValue;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }
}
