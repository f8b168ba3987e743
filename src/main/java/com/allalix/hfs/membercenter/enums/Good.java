package com.allalix.hfs.membercenter.enums;

public enum Good {

    MEMBERSHIP(1, "会员"),
    STUDYCOIN(2, "学币"),
    PRACTICE(3, "套题练习"),
    LIVE(4, "直播课"),
    COACH(5, "点评"),
    // The server codes of these two are not in the tree: 101 and 102 are guesses that no other
    // constant uses (see README, guesses).
    LIAN_KAO_CTB(101, "联考错题本"),
    HOMEWORKS_GOOD(102, "作业"),
    // The fudao diversion goods (ReChargePresenter's flag): no code in the tree, 106 is a guess.
    FD_DIVERSION_GOOD(106, "辅导"),
    // guess: the tree gives no value (103 to 105 are used by no other constant; see README, guesses).
    LIVE_COURSE(103, "直播课程"),
    COMBINATION_LIVE_COURSE(104, "组合课程"),
    FEED_COLUMN(105, "栏目"),
    // The order screens' goods: the tree gives no codes, 107 to 111 are guesses (see README, guesses).
    COMBINATION_GOOD(107, "组合商品"),
    FD_PACKAGE(108, "辅导课时包"),
    LIVE_COURSE_DEBIT_CARD(109, "直播课抵扣卡"),
    POINT_MALL_GOOD(110, "积分商城商品"),
    SY_MEMBERSHIP(111, "生涯会员");

    private int value;
    // The names the order lists show: guesses, the tree gives none (see README, guesses).
    private String description;
    Good(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    /** The name of the good with this code, "" for a code no constant has. */
    public static String getDescription(int value) {
        for (Good good : values()) {
            if (good.value == value) {
                return good.description;
            }
        }
        return "";
    }
}
