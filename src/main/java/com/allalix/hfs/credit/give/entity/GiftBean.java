package com.allalix.hfs.credit.give.entity;

import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import java.io.Serializable;

/**
 * One row of the gift list: the virtual good's code and name, and its picture. The tickets
 * catalog the list is built from holds no picture, so icon stays null there.
 */
public class GiftBean implements Serializable {
    private int code;
    private String name;
    private String icon;

    public GiftBean(VirtualGoodCode goodCode, CreditTickets tickets) {
        this.code = goodCode.getCode();
        this.name = tickets.getName();
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
