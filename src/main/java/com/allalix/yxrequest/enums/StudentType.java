/*
 * getValue returns 0 for REALSTUDENT and 1 for VIRTUALSTUDENT, which equal their ordinals.
 */
package com.allalix.yxrequest.enums;

/**
 * 学生类型
 */
public enum StudentType {
    REALSTUDENT(0),
    VIRTUALSTUDENT(1);

    private final int value;

    StudentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
