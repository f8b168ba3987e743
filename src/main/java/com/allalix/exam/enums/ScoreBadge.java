package com.allalix.exam.enums;

import com.allalix.exam.R;

/**
 * Score medal of a report (index 0 of the overview's badge list). NONE means no medal.
 */
public enum ScoreBadge {

    NONE(-1, 0),
    GOD(1, R.drawable.icon_medal_a_72),
    LOAD(2, R.drawable.icon_medal_b_72),
    EXCELLENT(3, R.drawable.icon_medal_c_72),
    GOOD(4, R.drawable.icon_medal_d_72),
    CHEER(5, R.drawable.icon_medal_fighting_72),
    ATTENTION(6, R.drawable.icon_medal_attention_72);

    private final int value;
    private final int icon;

    ScoreBadge(int value, int icon) {
        this.value = value;
        this.icon = icon;
    }

    public int getValue() {
        return value;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * An unknown value gives NONE, so callers show no medal for it.
     */
    public static ScoreBadge getEnum(int value) {
        for (ScoreBadge badge : values()) {
            if (badge.value == value) {
                return badge;
            }
        }
        return NONE;
    }
}
