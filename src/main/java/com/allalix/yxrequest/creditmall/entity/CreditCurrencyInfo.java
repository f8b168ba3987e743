/*
 * Read-only balances: point and studyPoints as ints, and studyCoinFloat as a float that can hold
 * fractional coin amounts.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class CreditCurrencyInfo implements Serializable {
    private int point;
    private float studyCoinFloat;
    private int studyPoints;

    public int getPoint() {
        return point;
    }

    public float getStudyCoinFloat() {
        return studyCoinFloat;
    }

    public int getStudyPoints() {
        return studyPoints;
    }
}
