/*
 * getValue returns 1, 2 and 3 for HFS, WECHAT and B_PORT, one above each constant's ordinal.
 */
package com.allalix.yxrequest.enums;

/**
 * 登录方式
 */
public enum LoginType {
    HFS(1),
    WECHAT(2),
    B_PORT(3);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
