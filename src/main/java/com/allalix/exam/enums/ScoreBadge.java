/*
 * Maps each score-ranking badge to an integer code and to a 64 and a 72 drawable resource id.
 * Static lookups go from a stored code back to a constant or an icon by scanning values() in
 * declaration order, and NONE, with code -1 and icon 0, is the fallback constant.
 */
package com.allalix.exam.enums;

import com.allalix.exam.R;

import java.io.Serializable;

/**
 * @描述 成绩榜-勋章
 */
public enum ScoreBadge implements Serializable {

    /**
     * Codes 1 to 6 must stay distinct, as each lookup stops at the first match.
     */
    NONE(-1, 0, 0), GOD(1, R.drawable.icon_medal_a_64, R.drawable.icon_medal_a_72),
    LOAD(2, R.drawable.icon_medal_b_64, R.drawable.icon_medal_b_72),
    EXCELLENT(3, R.drawable.icon_medal_c_64, R.drawable.icon_medal_c_72),
    GOOD(4, R.drawable.icon_medal_d_64, R.drawable.icon_medal_d_72),
    CHEER(5, R.drawable.icon_medal_fighting_64, R.drawable.icon_medal_fighting_72),
    ATTENTION(6, R.drawable.icon_medal_attention_64, R.drawable.icon_medal_attention_72);
    private int icon64;
    private int icon72;
    private int value;

    ScoreBadge(int value, int icon64, int icon72) {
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
     * Gives the same result as getIcon72.
     */
    public int getIcon() {
        return icon72;
    }

    /**
     * An unknown value gives NONE (current callers compare with NONE).
     */
    public static ScoreBadge getEnum(int value) {
        for (ScoreBadge badge : ScoreBadge.values()) {
            if (value == badge.getValue()) {
                return badge;
            }
        }
        return NONE;
    }

    public static int getIcon64(int value) {
        int icon = 0;
        for (ScoreBadge badge : ScoreBadge.values()) {
            if (value == badge.getValue()) {
                icon = badge.getIcon64();
                break;
            }
        }
        return icon;
    }

    /**
     * An unmatched code leaves icon at 0, which equals NONE's icon; for example, code 5 stops the
     * scan at CHEER and returns its 72 id.
     */
    public static int getIcon72(int value) {
        int icon = 0;
        for (ScoreBadge badge : ScoreBadge.values()) {
            if (value == badge.getValue()) {
                icon = badge.getIcon72();
                break;
            }
        }
        return icon;
    }
}
