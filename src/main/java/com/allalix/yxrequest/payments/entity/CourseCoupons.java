/*
 * One offered coupon with its discount and restriction values as doubles, the goods it covers and
 * an isReceived int. isReceived is the only field with a setter, so after a receive action the
 * copy in hand can be marked without fetching it again.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class CourseCoupons implements Serializable {
    /**
     * Boxed Long, unlike the primitive couponOfflineTime, so it can be null; unboxing a null from
     * getActivityStartTime into a long throws NullPointerException.
     */
    private Long activityStartTime;
    private long couponOfflineTime;
    private double discountValue;
    private List<Goods> goods;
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

    public List<Goods> getGoods() {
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

    /** A good the coupon applies to: limitation 1 every good of goodType, 2 this good only. */
    public static class Goods implements Serializable {
        private int limitation;
        private int goodType;

        public int getLimitation() {
            return limitation;
        }

        public int getGoodType() {
            return goodType;
        }
    }
}
