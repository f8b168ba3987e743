/*
 * Holds an overall array of Float values and one Float array per string key, with fluent setters.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.Map;

public class RankAnalysis implements Serializable{

    /**
     * The elements are boxed and can be null, so unboxing one into a float without a check throws
     * NullPointerException.
     */
    private Float[] totalBeat;
    private Map<String,Float[]> subjectBeat;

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
