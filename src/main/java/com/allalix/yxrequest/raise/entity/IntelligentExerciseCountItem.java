/*
 * Summarises one period of practice: questions attempted, right and wrong counts, and a breakdown
 * by difficulty, framed by start and end timestamps and a label. Callers can set only dateType,
 * targetType and time, and of those only time can be read back.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class IntelligentExerciseCountItem implements Serializable {
    private int dateType;
    private List<IntelligentExerciseCountItem.DifficultyInfo> difficultyInfos;
    private long endTime;
    private int practiceQuestionCount;
    private int practiceRightCount;
    private int practiceWrongCount;
    private long startTime;
    private int targetType;
    private String time;

    public List<IntelligentExerciseCountItem.DifficultyInfo> getDifficultyInfos() {
        return difficultyInfos;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The question, right and wrong counts are stored separately, and nothing here keeps right
     * plus wrong equal to the total.
     */
    public int getPracticeQuestionCount() {
        return practiceQuestionCount;
    }

    public int getPracticeRightCount() {
        return practiceRightCount;
    }

    public int getPracticeWrongCount() {
        return practiceWrongCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class DifficultyInfo implements Serializable {
        private int difficulty;
        private int questionCount;
        /**
         * rightCount is a float while questionCount is an int, so a ratio such as 3.0f over 4
         * divides as a float to 0.75 without integer truncation.
         */
        private float rightCount;

        public int getDifficulty() {
            return difficulty;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public float getRightCount() {
            return rightCount;
        }
    }
}
