package com.allalix.exam.enums;

import com.allalix.exam.R;

/**
 * Progress medal of a report (index 1 of the overview's badge list). NONE means no medal.
 */
public enum ProgressiveBadge {

    NONE(-1, 0),
    GOLD(1, R.drawable.icon_medal_gold_72),
    SILVER(2, R.drawable.icon_medal_silver_72),
    BRONZE(3, R.drawable.icon_medal_bronze_72),
    CHEER(4, R.drawable.icon_medal_comeon_72),
    ATTENTION(5, R.drawable.icon_medal_notice_72);

    private final int value;
    private final int icon;

    ProgressiveBadge(int value, int icon) {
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
    public static ProgressiveBadge getEnum(int value) {
        for (ProgressiveBadge badge : values()) {
            if (badge.value == value) {
                return badge;
            }
        }
        return NONE;
    }
}
