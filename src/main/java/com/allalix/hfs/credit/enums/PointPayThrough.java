package com.allalix.hfs.credit.enums;

/**
 * How goods of the credit mall are paid: 1 credits, 2 study points, 3 xuebi.
 */
public enum PointPayThrough {
    CREDIT(1),
    STUDYPOINT(2),
    XUEBI(3);

    private final int value;

    PointPayThrough(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
