/*
 * Serializable request body for the unpay-degrade report in ActionService; the constructor sets
 * all five fields at once and there are no setters.
 */
package com.allalix.yxrequest.action;

import java.io.Serializable;

public class ActionUnpayDegrade implements Serializable {

    private String cardType;
    private int action;
    private int degradeType;
    private String cid;//业务id
    private int degradeLevel;

    public ActionUnpayDegrade(String cardType, int action, int degradeType, String cid, int degradeLevel) {
        this.cardType = cardType;
        this.action = action;
        this.degradeType = degradeType;
        this.cid = cid;
        this.degradeLevel = degradeLevel;
    }
    /**
     * cid has no getter; the constructor is the only place it is set.
     */
    public int getAction() {
        return action;
    }

    public String getCardType() {
        return cardType;
    }

    public int getDegradeLevel() {
        return degradeLevel;
    }

    public int getDegradeType() {
        return degradeType;
    }
}
