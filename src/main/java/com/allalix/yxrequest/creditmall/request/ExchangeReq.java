/*
 * Write-only exchange request body: setters fill number, payThrough, soldGood and specification,
 * and there are no getters. Any field left unset keeps its default, 0 for the ints and null for
 * the strings.
 */
package com.allalix.yxrequest.creditmall.request;

import java.io.Serializable;

public class ExchangeReq implements Serializable {
    private int number;
    private int payThrough;
    private String soldGood;
    private String specification;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSoldGood(String soldGood) {
        this.soldGood = soldGood;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setPayThrough(int payThrough) {
        this.payThrough = payThrough;
    }
}
