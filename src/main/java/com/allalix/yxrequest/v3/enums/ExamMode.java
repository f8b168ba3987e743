/*
 * Maps the exam mode numbers 0 to 4 to constants, each keeping its number for getValue.
 */
package com.allalix.yxrequest.v3.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 考试模式(选科模式)。服务端以数字下发, @SerializedName 让 Gson 按数字解出常量。
 */
public enum ExamMode {
    /** 普通考试 */
    @SerializedName("0") NORMAL(0),
    /** 文理分科 */
    @SerializedName("1") WEN_LI(1),
    /** 3+3 选科 */
    @SerializedName("2") THREE_THREE(2),
    /** 3+1+2 选科 */
    @SerializedName("3") THREE_ONE_TWO(3),
    /** 其它 */
    @SerializedName("4") OHTER(4);

    private final int value;

    ExamMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
