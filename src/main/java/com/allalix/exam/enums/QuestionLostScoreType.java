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
}
