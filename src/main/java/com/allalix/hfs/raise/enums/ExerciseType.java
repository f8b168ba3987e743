/*
 * Maps the integer question-type codes to constants. The declaration order differs from the codes,
 * so ordinal() is not the code; use getValue or toString. getType maps a code back and returns
 * null for unknown codes.
 */
package com.allalix.hfs.raise.enums;

/**
 * 试题类型
 */

public enum ExerciseType {
    //选择题
    TYPE_CHOICE_SINGLE(0),
    /**
     * Code 3 but declared second, so its ordinal is 1.
     */
    TYPE_CHOICE_MULTIPLE(3),
    //多选题
    TYPE_MULTIPLE_CHOICE(1),
    //主观题
    TYPE_SUBJECTIVE(2);

    private int value;

    ExerciseType(int value) {
        this.value = value;
    }

    /**
     * Returns the numeric code, for example "3" for TYPE_CHOICE_MULTIPLE, so use name() to get the
     * constant's name.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 0 to 3, such as 4 or -1, returns null, so callers must check before use.
     */
    public static ExerciseType getType(int type) {
        ExerciseType exerciseType = null;
        switch (type) {
            case 0:
                exerciseType = TYPE_CHOICE_SINGLE;
                break;
            case 1:
                exerciseType = TYPE_MULTIPLE_CHOICE;
                break;
            case 2:
                exerciseType = TYPE_SUBJECTIVE;
                break;
            case 3:
                exerciseType = TYPE_CHOICE_MULTIPLE;
                break;
            default:
        }
        return exerciseType;
    }
}
