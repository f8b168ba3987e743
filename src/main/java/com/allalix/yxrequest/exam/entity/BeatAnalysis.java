/*
 * Carries one overall float value plus one float per string key, each set and read with no checks.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.Map;

public class BeatAnalysis implements Serializable{
    private float totalBeat;
    /**
     * Stored exactly as passed to the setter and null until set, and the key format is not checked
     * here.
     */
    private Map<String,Float> subjectBeat;

    public float getTotalBeat() {
        return totalBeat;
    }

    public void setTotalBeat(float totalBeat) {
        this.totalBeat = totalBeat;
    }

    public Map<String, Float> getSubjectBeat() {
        return subjectBeat;
    }

    public void setSubjectBeat(Map<String, Float> subjectBeat) {
        this.subjectBeat = subjectBeat;
    }
}
