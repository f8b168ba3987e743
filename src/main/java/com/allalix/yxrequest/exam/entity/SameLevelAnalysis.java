/*
 * Stores the size of a same-level student group and a map of per-key float averages for that
 * group, with fluent setters.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.Map;

public class SameLevelAnalysis implements Serializable{

    /**
     * Starts at 0 and is never checked against the number of entries in the map.
     */
    private int sameGroupStuNum;
    private Map<String,Float> sameGroupSubAvgMap;

    public Map<String, Float> getSameGroupSubAvgMap() {
        return sameGroupSubAvgMap;
    }

    public SameLevelAnalysis setSameGroupSubAvgMap(Map<String, Float> sameGroupSubAvgMap) {
        this.sameGroupSubAvgMap = sameGroupSubAvgMap;
        return this;
    }

    public int getSameGroupStuNum() {
        return sameGroupStuNum;
    }

    public SameLevelAnalysis setSameGroupStuNum(int sameGroupStuNum) {
        this.sameGroupStuNum = sameGroupStuNum;
        return this;
    }
}
