/*
 * Maps grade rank bands 1 to 5 to constants, each holding its number for getValue.
 */
package com.allalix.yxrequest.v3.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 年级排名所处档位, 由成绩报告概览下发(1 最好, 5 最差)。
 */
public enum GradeRankClass {
    @SerializedName("1") EXCELLENT(1),
    @SerializedName("2") GOOD(2),
    @SerializedName("3") MEDIUM(3),
    @SerializedName("4") NOT_GOOD(4),
    @SerializedName("5") BAD(5);

    /**
     * Mirrors the serialized name and differs from ordinal(), which starts at 0: EXCELLENT gives
     * 1, not 0.
     */
    private final int value;

    GradeRankClass(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
