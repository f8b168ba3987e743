/*
 * Maps each progress-ranking badge to an integer code and two drawable resource ids, a 64 and a 72
 * variant. Callers turn a stored code back into a constant or an icon through the static lookups,
 * which scan values() in declaration order. NONE carries code -1 and icon 0.
 */
package com.allalix.exam.enums;

import com.allalix.exam.R;

import java.io.Serializable;

/**
 * @描述 进步榜-勋章
 */
public enum ProgressiveBadge implements Serializable {

    /**
     * Codes must stay unique, since every lookup returns the first constant whose code matches.
     */
    NONE(-1, 0, 0), GOLD(1, R.drawable.icon_medal_gold_64, R.drawable.icon_medal_gold_72),
    SILVER(2, R.drawable.icon_medal_silver_64, R.drawable.icon_medal_silver_72),
    BRONZE(3, R.drawable.icon_medal_bronze_64, R.drawable.icon_medal_bronze_72),
    CHEER(4, R.drawable.icon_medal_comeon_64, R.drawable.icon_medal_comeon_72),
    ATTENTION(5, R.drawable.icon_medal_notice_64, R.drawable.icon_medal_notice_72);
    private int icon64;
    private int icon72;
    private int value;

    ProgressiveBadge(int value, int icon64, int icon72) {
        this.icon64 = icon64;
        this.icon72 = icon72;
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public int getIcon64() {
        return icon64;
    }

    public int getIcon72() {
        return icon72;
    }

    /**
     * Returns the same id as getIcon72.
     */
    public int getIcon() {
        return icon72;
    }

    /**
     * An unknown value gives NONE (current callers compare with NONE).
     */
    public static ProgressiveBadge getEnum(int value) {
        for (ProgressiveBadge badge : ProgressiveBadge.values()) {
            if (value == badge.getValue()) {
                return badge;
            }
        }
        return NONE;
    }

    /**
     * Returns 0 for an unknown code, the same as for NONE's code -1; for example, code 3 stops the
     * scan at BRONZE and yields its 64 icon.
     */
    public static int getIcon64(int value) {
        int icon = 0;
        for (ProgressiveBadge badge : ProgressiveBadge.values()) {
            if (value == badge.getValue()) {
                icon = badge.getIcon64();
                break;
            }
        }
        return icon;
    }

    public static int getIcon72(int value) {
        int icon = 0;
        for (ProgressiveBadge badge : ProgressiveBadge.values()) {
            if (value == badge.getValue()) {
                icon = badge.getIcon72();
                break;
            }
        }
        return icon;
    }
}
