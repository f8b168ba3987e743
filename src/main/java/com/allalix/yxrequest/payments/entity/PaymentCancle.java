package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class PaymentCancle implements Serializable{

    private int studyCoin;
    private String couponId;

    public int getStudyCoin() {
        return studyCoin;
    }

    public void setStudyCoin(int studyCoin) {
        this.studyCoin = studyCoin;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
