/*
 * Carries a list of integer segment values plus the segment this record falls in, with fluent
 * setters; OverAllAnalysis holds the same pair.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class PaperGroup implements Serializable{
    private List<Integer> grade;//分段值
    private int myGrade;//我所在的分段类型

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
