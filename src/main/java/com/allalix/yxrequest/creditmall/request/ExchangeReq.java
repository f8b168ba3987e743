package com.allalix.yxrequest.creditmall.request;

import java.io.Serializable;

public class ExchangeReq implements Serializable {
    private int number;
    /** PointPayThrough's value: credits or study coins. */
    private int payThrough;
    private String soldGood;
    private String specification;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPayThrough(int payThrough) {
        this.payThrough = payThrough;
    }

    public void setSoldGood(String soldGood) {
        this.soldGood = soldGood;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
