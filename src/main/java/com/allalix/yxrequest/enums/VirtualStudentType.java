/*
 * Single constant, FROMPASS, with code 1; its ordinal is 0, so use getValue for the code.
 */
package com.allalix.yxrequest.enums;

/**
 * 虚拟学生的来源
 */
public enum VirtualStudentType {
    FROMPASS(1);

    private final int value;

    VirtualStudentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
