package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

/**
 * Body naming one coupon (to receive it, or to use it).
 */
public class CouponReq implements Serializable {
    private String couponId;

    public CouponReq(String couponId) {
        this.couponId = couponId;
    }
}
