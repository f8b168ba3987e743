/*
 * Single constant with code 1; its ordinal is 0, so getValue is what gives the code.
 */
package com.allalix.yxrequest.enums;

/**
 * 积分商品的来源
 */
public enum GoodsFrom {
    HAOFENSHU(1);

    private final int value;

    GoodsFrom(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
