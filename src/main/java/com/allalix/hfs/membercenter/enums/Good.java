package com.allalix.hfs.membercenter.enums;

/**
 * Kinds of goods sent as the goodType of a pay request. Only the codes the tree knows (the old
 * membercenter enum) are listed; the other kinds the callers name have no known server code yet.
 */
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
