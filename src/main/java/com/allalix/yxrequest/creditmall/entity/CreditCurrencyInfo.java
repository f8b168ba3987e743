package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class CreditCurrencyInfo implements Serializable {
    private int point;
    private float studyCoinFloat;

    public int getPoint() {
        return point;
    }

    public float getStudyCoinFloat() {
        return studyCoinFloat;
    }
}
