/*
 * Kinds of point exchange, each with a display name and a numeric code (1 and 3).
 * getPointExchangeType maps a code back to its kind and falls back to CREDIT_EXCHANGE for any
 * unmatched code, so 2 gives CREDIT_EXCHANGE.
 */
package com.allalix.hfs.credit.constants;

public enum PointExchangeType {

    CREDIT_EXCHANGE("商城商品兑换", 1),
    CREDIT_LUCKYDRAW("积分抽奖", 3);

    PointExchangeType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static PointExchangeType getPointExchangeType(int type) {
        for (PointExchangeType pointExchangeType : values()) {
            if (type == pointExchangeType.getValue()) {
                return pointExchangeType;
            }
        }
        return CREDIT_EXCHANGE;
    }

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
