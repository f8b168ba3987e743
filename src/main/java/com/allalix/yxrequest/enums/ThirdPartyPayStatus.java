/*
 * getValue returns 0 for NOT_PAYED and 1 for PAYED; here the codes equal the ordinals.
 */
package com.allalix.yxrequest.enums;

/**
 * 第三方支付状态
 */
public enum ThirdPartyPayStatus {
    NOT_PAYED(0),
    PAYED(1);

    private final int value;

    ThirdPartyPayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
