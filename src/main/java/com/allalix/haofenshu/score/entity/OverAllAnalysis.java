/*
 * Holds class-wide and grade-wide comparison figures for one exam, identified by examId. Averages
 * and highest scores are floats, and defeat percentages are strings. A list of ints is stored next
 * to the student's own int. The setters for averages, highs and examId return void. The defeat,
 * grade and myGrade setters return this, so only those can be chained.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.List;

public class OverAllAnalysis implements Serializable {
    private float gradeAvg;//年级均分
    private float classAvg;//班级均分
    private float gradeHighest;//年级最高
    private float classHighest;//班级最高
    /**
     * Kept as a String rather than a number, so the format is whatever the caller stores; nothing
     * here parses it or checks its range.
     */
    private String classDefeat; //班级里击败了百分之多少的同学
    private String gradeDefeat;//年级里击败了百分之多少的同学

    private List<Integer> grade;//grade/班级的.
    /**
     * Stored apart from the list, and nothing here checks that it matches any entry in grade.
     */
    private int myGrade;
    private String examId;//考试id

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
