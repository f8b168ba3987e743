/*
 * One exchange entry: the SoldGood involved, a long time, int codes for type and payThrough, and a
 * bonusBox list of strings. It is read through getters only.
 */
package com.allalix.yxrequest.creditmall.entity;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecord implements Serializable {
    private List<String> bonusBox;
    private int payThrough;
    private SoldGood soldGood;
    private long time;
    private int type;

    public List<String> getBonusBox() {
        return bonusBox;
    }

    public int getPayThrough() {
        return payThrough;
    }

    public SoldGood getSoldGood() {
        return soldGood;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
