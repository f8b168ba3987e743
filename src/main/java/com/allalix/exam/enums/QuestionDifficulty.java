package com.allalix.exam.enums;

/**
 * Difficulty band of an exam question, 1 (easy) to 5 (hard), as the lost-score analysis gets it.
 */
public enum QuestionDifficulty {

    EASY(1), LESS_EASY(2), MIDDLE(3), LESS_HARD(4), HARD(5);

    private final int value;

    QuestionDifficulty(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A value outside 1..5 gives null; the caller then leaves the question out of every band.
     */
    public static QuestionDifficulty getEnum(int value) {
        for (QuestionDifficulty difficulty : values()) {
            if (difficulty.value == value) {
                return difficulty;
            }
        }
        return null;
    }
}
