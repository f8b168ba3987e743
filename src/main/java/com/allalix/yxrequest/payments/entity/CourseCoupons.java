package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.Collection;

public class CourseCoupons implements Serializable {
    private Long activityStartTime;
    private long couponOfflineTime;
    private double discountValue;
    private Collection<?> goods;
    private String id;
    private int isReceived;
    private int restrictionType;
    private double restrictionValue;

    public Long getActivityStartTime() {
        return activityStartTime;
    }

    public long getCouponOfflineTime() {
        return couponOfflineTime;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public Collection<?> getGoods() {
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

    public double getRestrictionValue() {
        return restrictionValue;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }
}
