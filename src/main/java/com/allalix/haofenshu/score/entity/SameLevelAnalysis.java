/*
 * Describes the group of students at a similar level: a map from subject to that group's average,
 * and the group's head count. Both setters return this. The count defaults to 0 and the map to
 * null until they are set.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.Map;

public class SameLevelAnalysis implements Serializable {
    /**
     * 同水平均分
     */
    private Map<String, Float> sameGroupSubAvgMap;
    /**
     * 同水平人数
     */
    private int sameGroupStuNum;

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
