package com.allalix.exam.enums;

/**
 * Analysis tag of a question in the lost-score analysis: 1 scored better than peers, 2 lost more
 * than peers, 3 the questions that raise the score fastest.
 */
public enum QuestionLostScoreType {

    GET_SCORE(1), LOST_SCORE(2), CAN_RAISE(3);

    private final int value;

    QuestionLostScoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown tag gives null; the caller then drops the question from every group.
     */
    public static QuestionLostScoreType getEnum(int value) {
        for (QuestionLostScoreType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The tag as the analysis sends it: the number ("1".."3") or the constant's name in any case,
     * with or without underscores ("canRaise", "CAN_RAISE"). Anything else gives null.
     */
    public static QuestionLostScoreType getEnum(String tag) {
        if (tag == null) {
            return null;
        }
        String t = tag.trim();
        try {
            return getEnum(Integer.parseInt(t));
        } catch (NumberFormatException ignored) {
            // not a number: compare with the names
        }
        String key = t.replace("_", "");
        for (QuestionLostScoreType type : values()) {
            if (type.name().replace("_", "").equalsIgnoreCase(key)) {
                return type;
            }
        }
        return null;
    }
}
