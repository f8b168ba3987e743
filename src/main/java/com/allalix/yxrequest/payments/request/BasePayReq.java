package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class BasePayReq implements Serializable {
    private boolean canUseCoin;
    private String goodNo;
    private int payType;
    private int price;

    public String getGoodNo() {
        return goodNo;
    }

    public int getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCanUseCoin() {
        return canUseCoin;
    }
}
