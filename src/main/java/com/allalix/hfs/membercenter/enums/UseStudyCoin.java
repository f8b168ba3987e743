/*
 * Three study-coin usage modes, each carrying a fixed integer code: All is 1, Some is 2, None is
 * 3.
 */
package com.allalix.hfs.membercenter.enums;

public enum UseStudyCoin {

    All(1),
    Some(2),
    None(3);

    private int value;
    UseStudyCoin(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
