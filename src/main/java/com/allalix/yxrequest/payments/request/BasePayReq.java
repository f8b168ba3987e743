/*
 * Read-only pay request fields: a good number, a pay type code, a float price and a flag for
 * whether coin may be used. Nothing in this class sets them.
 */
package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class BasePayReq implements Serializable {
    private boolean canUseCoin;
    private String goodNo;
    private int payType;
    private float price;

    public String getGoodNo() {
        return goodNo;
    }

    public int getPayType() {
        return payType;
    }

    public float getPrice() {
        return price;
    }

    public boolean isCanUseCoin() {
        return canUseCoin;
    }
}
