/*
 * Holds a student's beat percentages for one exam: one float for the total score, and a map from
 * subject name to a float for each subject. It has no logic: setters store the values and getters
 * return them as given.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.Map;

public class BeatAnalysis implements Serializable {
    private float totalBeat;//总分超过过全班百分之多少
    private Map<String, Float> subjectBeat;//科目百分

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
