package com.allalix.haofenshu.membercenter.enums;

public enum Good {

    MEMBERSHIP(1),
    STUDYCOIN(2),
    PRACTICE(3),
    LIVE(4),
    COACH(5);

    private int value;
    Good(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
