package com.allalix.exam.rankAnalysis;

/**
 * One cell of the "my score" pager in rank analysis: a label and, when there is one, its value.
 */
public class MineScoreBean {

    // Read directly by SubPagerAdapter in this package.
    String name;
    String value;

    public MineScoreBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
