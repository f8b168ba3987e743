/*
 * Pairs a list of ints with the student's own int for a group comparison, the same shape as the
 * grade fields in OverAllAnalysis. Both setters return this for chaining.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.List;

public class PaperGroup implements Serializable {
    private List<Integer> grade;//grade/学力组的.
    private int myGrade;

    public List<Integer> getGrade() {
        return grade;
    }

    public PaperGroup setGrade(List<Integer> grade) {
        this.grade = grade;
        return this;
    }

    public int getMyGrade() {
        return myGrade;
    }

    public PaperGroup setMyGrade(int myGrade) {
        this.myGrade = myGrade;
        return this;
    }
}
