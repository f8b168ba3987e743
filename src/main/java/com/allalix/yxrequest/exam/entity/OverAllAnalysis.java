/*
 * Holds class-wide and grade-wide figures for an exam: ranks, highest and average scores, and
 * defeat values kept as text. It also holds a list of integer segment values with this record's
 * segment, the same pair that PaperGroup carries.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class OverAllAnalysis implements Serializable{
    /**
     * Ranks are floats here while ExamOverView keeps classRank as an int, so copying one into the
     * other needs an explicit cast.
     */
    private float classRank;
    private float gradeRank;
    private int myGrade;
    public float getClassRank() {
        return classRank;
    }

    /**
     * The first seven setters, through setGradeAvg, return void, and only the last four return
     * this for chaining.
     */
    public void setClassRank(float classRank) {
        this.classRank = classRank;
    }

    public float getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(float gradeRank) {
        this.gradeRank = gradeRank;
    }

    private String examId;
    private float classHighest;
    private float gradeHighest;
    private float classAvg;
    private float gradeAvg;
    /**
     * Kept as strings, so any numeric parsing falls to the caller.
     */
    private String classDefeat;
    private String gradeDefeat;
    private List<Integer> grade;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public float getClassHighest() {
        return classHighest;
    }

    public void setClassHighest(float classHighest) {
        this.classHighest = classHighest;
    }

    public float getGradeHighest() {
        return gradeHighest;
    }

    public void setGradeHighest(float gradeHighest) {
        this.gradeHighest = gradeHighest;
    }

    public float getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(float classAvg) {
        this.classAvg = classAvg;
    }

    public float getGradeAvg() {
        return gradeAvg;
    }

    public void setGradeAvg(float gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public String getClassDefeat() {
        return classDefeat;
    }

    public OverAllAnalysis setClassDefeat(String classDefeat) {
        this.classDefeat = classDefeat;
        return this;
    }

    public String getGradeDefeat() {
        return gradeDefeat;
    }

    public OverAllAnalysis setGradeDefeat(String gradeDefeat) {
        this.gradeDefeat = gradeDefeat;
        return this;
    }

    public List<Integer> getGrade() {
        return grade;
    }

    public OverAllAnalysis setGrade(List<Integer> grade) {
        this.grade = grade;
        return this;
    }

    public int getMyGrade() {
        return myGrade;
    }

    public OverAllAnalysis setMyGrade(int myGrade) {
        this.myGrade = myGrade;
        return this;
    }
}
