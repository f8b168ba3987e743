package com.allalix.yxrequest.ad.entity;

/**
 * Ad events recorded in the ad log.
 */
public enum AdUpdteType {
    SHOW(1),
    CLICK(2);

    private final int value;

    AdUpdteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
