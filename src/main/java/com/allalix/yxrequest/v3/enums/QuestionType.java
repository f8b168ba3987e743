/*
 * Maps question type numbers 1 and 2 to constants with the same getValue; Gson decodes any other
 * number to null.
 */
package com.allalix.yxrequest.v3.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 题目类型: 客观题 / 主观题。
 */
public enum QuestionType {
    @SerializedName("1") OBJECTIVE(1),
    @SerializedName("2") SUBJECTIVE(2);

    private final int value;

    QuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
