/*
 * Serializable holder for one exam's overall analysis: class and grade highest and average values
 * as Float, class and grade defeat values as text, a grade string and an Integer myGrade. Every
 * field is a boxed or String type, so each may be null, and only the nine-argument constructor
 * sets them all at once.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class ExamOverAllAnalysisDb implements Serializable {

    private String examId;
    private Float classHighest;
    private Float gradeHighest;
    private Float classAvg;
    private Float gradeAvg;
    private String classDefeat;
    private String gradeDefeat;

    /**
     * Accessors for grade and myGrade sit before those fields' declarations; Java permits members
     * in any order, so this has no effect on behavior.
     */
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Integer getMyGrade() {
        return myGrade;
    }

    public void setMyGrade(Integer myGrade) {
        this.myGrade = myGrade;
    }

    /**
     * Declared after the other fields but still set by the full constructor as its last two
     * arguments.
     */
    private String grade;
    private Integer myGrade;

    public ExamOverAllAnalysisDb() {
    }

    /**
     * Sets only examId; every other field stays null until its setter is called.
     */
    public ExamOverAllAnalysisDb(String examId) {
        this.examId = examId;
    }

    /**
     * Arguments must be passed in this exact order, with the four Floats before the two defeat
     * strings and grade before myGrade; swapping two same-typed arguments compiles but stores
     * values in the wrong fields.
     */
    public ExamOverAllAnalysisDb(String examId, Float classHighest, Float gradeHighest, Float classAvg, Float gradeAvg,
            String classDefeat, String gradeDefeat, String grade, Integer myGrade) {
        this.examId = examId;
        this.classHighest = classHighest;
        this.gradeHighest = gradeHighest;
        this.classAvg = classAvg;
        this.gradeAvg = gradeAvg;
        this.classDefeat = classDefeat;
        this.gradeDefeat = gradeDefeat;
        this.grade = grade;
        this.myGrade = myGrade;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Float getClassHighest() {
        return classHighest;
    }

    public void setClassHighest(Float classHighest) {
        this.classHighest = classHighest;
    }

    public Float getGradeHighest() {
        return gradeHighest;
    }

    public void setGradeHighest(Float gradeHighest) {
        this.gradeHighest = gradeHighest;
    }

    public Float getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(Float classAvg) {
        this.classAvg = classAvg;
    }

    public Float getGradeAvg() {
        return gradeAvg;
    }

    public void setGradeAvg(Float gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public String getClassDefeat() {
        return classDefeat;
    }

    public void setClassDefeat(String classDefeat) {
        this.classDefeat = classDefeat;
    }

    public String getGradeDefeat() {
        return gradeDefeat;
    }

    public void setGradeDefeat(String gradeDefeat) {
        this.gradeDefeat = gradeDefeat;
    }

}
