package com.allalix.hfs.membercenter.enums;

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
    // The fudao diversion goods (ReChargePresenter's flag): no code in the tree, 106 is a guess.
    FD_DIVERSION_GOOD(106),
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
