/*
 * Holds rank results as arrays of boxed Float: one array for the total and one per subject name.
 * Array length is never checked, so reading index 1 of a shorter array throws
 * ArrayIndexOutOfBoundsException. Any element may also be null.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.Map;

public class RankAnalysis implements Serializable {
    private Float[] totalBeat;//返回的是一个数组，前为排名，后为打败了百分之多少
    private Map<String, Float[]> subjectBeat;//各科的排名

    public Float[] getTotalBeat() {
        return totalBeat;
    }

    public RankAnalysis setTotalBeat(Float[] totalBeat) {
        this.totalBeat = totalBeat;
        return this;
    }

    public Map<String, Float[]> getSubjectBeat() {
        return subjectBeat;
    }

    public RankAnalysis setSubjectBeat(Map<String, Float[]> subjectBeat) {
        this.subjectBeat = subjectBeat;
        return this;
    }
}
