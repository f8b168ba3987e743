/*
 * Read-only view of one coupon. It holds its id and the good name, a discount given as a type code
 * plus a value, and a restriction given as a type code plus a threshold value. availableStartTime
 * and expireTime are longs, so whether the coupon is usable at a given moment is decided by
 * callers comparing against those two values.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class Coupons implements Serializable {
    private long availableStartTime;
    private String couponId;
    private int discountType;
    private float discountValue;
    private long expireTime;
    private String goodName;
    private int restrictType;
    private float restrictValue;
    /** The kind of good (Good's code) the coupon is for (the wallet reads it). */
    private int goodType;

    public long getAvailableStartTime() {
        return availableStartTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getGoodName() {
        return goodName;
    }

    public int getRestrictType() {
        return restrictType;
    }

    public float getRestrictValue() {
        return restrictValue;
    }

    public int getGoodType() {
        return goodType;
    }
}
