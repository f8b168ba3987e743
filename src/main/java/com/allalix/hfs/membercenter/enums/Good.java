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
    COACH(5),
    // The server codes of these two are not in the tree: 101 and 102 are guesses that no other
    // constant uses (see README, guesses).
    LIAN_KAO_CTB(101),
    HOMEWORKS_GOOD(102),
    // guess: the tree gives no value (103 to 105 are used by no other constant; see README, guesses).
    LIVE_COURSE(103),
    COMBINATION_LIVE_COURSE(104),
    FEED_COLUMN(105);

    private int value;
    Good(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
