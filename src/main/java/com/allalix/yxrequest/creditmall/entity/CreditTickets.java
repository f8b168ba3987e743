/*
 * Read-only ticket item: a name, an owning count, an int point cost, a float study-coin cost, and
 * string keys for the sold good and its specification.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;

public class CreditTickets implements Serializable {
    private String name;
    private int owningCount;
    private int pointCost;
    /**
     * Here soldGood is a string, whereas ExchangeRecord holds soldGood as a full SoldGood object.
     */
    private String soldGood;
    private String specificationKey;
    /**
     * A float cost, so a fractional study-coin price such as 0.5 can be represented.
     */
    private float studyCoinCostFloat;

    public String getName() {
        return name;
    }

    public int getOwningCount() {
        return owningCount;
    }

    public int getPointCost() {
        return pointCost;
    }

    public String getSoldGood() {
        return soldGood;
    }

    public String getSpecificationKey() {
        return specificationKey;
    }

    public float getStudyCoinCostFloat() {
        return studyCoinCostFloat;
    }
}
