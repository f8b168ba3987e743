package com.allalix.hfs;

import android.text.TextUtils;

/**
 * Turns a rank part (the grade level a school shows instead of a rank: "A+", "A", "B+", ... "E")
 * into a height for the trend and radar charts, whose axes run to 20-22 in grade mode.
 */
public class ExamRateHelper {

    private static final String LEVELS = "ABCDE";

    /**
     * "A+" is 20, "A" 18, "B+" 16, "B" 14, down to "E" 2; a trailing "-" takes one off.
     * Null, empty or an unknown level is 0.
     */
    public static float getRankPartValue(String rankPart) {
        if (TextUtils.isEmpty(rankPart)) {
            return 0;
        }
        String part = rankPart.trim().toUpperCase();
        if (part.isEmpty()) {
            return 0;
        }
        int index = LEVELS.indexOf(part.charAt(0));
        if (index < 0) {
            return 0;
        }
        float value = 18 - 4 * index;
        String rest = part.substring(1).trim();
        if (rest.startsWith("+")) {
            value += 2;
        } else if (rest.startsWith("-")) {
            value -= 1;
        }
        return value;
    }

    /**
     * What a chart point carries in grade mode: its height, the beat rate behind it and the rank
     * part printed as its label.
     */
    public static class ExtraData {
        public final float value;
        public final float beatRate;
        public final String rankPart;

        public ExtraData(float value, float beatRate, String rankPart) {
            this.value = value;
            this.beatRate = beatRate;
            this.rankPart = rankPart;
        }
    }
}
