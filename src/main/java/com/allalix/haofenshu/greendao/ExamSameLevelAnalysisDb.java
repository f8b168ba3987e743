/*
 * Holds one exam's same-level group data in memory: the exam id, one string for the group's
 * subject averages, and the group's student count. It is a Serializable holder with a constructor
 * for all fields, a constructor for the id only, an empty constructor, and a getter and setter for
 * each field.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

/**
 *  同学力分析
 */
public class ExamSameLevelAnalysisDb implements Serializable{

    /**
     * Used as the only identifying value. The id-only constructor sets nothing else.
     */
    private String examId;

    /**
     * Kept as one string. This class does not split it into subject and average pairs.
     */
    private String sameGroupSubAvgMap; // 同群组平均分

    /**
     * Boxed, so null can mean the count is unknown, as distinct from zero.
     */
    private Integer sameGroupStuNum; // 同群学生人数

    public ExamSameLevelAnalysisDb(String examId, String sameGroupSubAvgMap,
                                   Integer sameGroupStuNum) {
        this.examId = examId;
        this.sameGroupSubAvgMap = sameGroupSubAvgMap;
        this.sameGroupStuNum = sameGroupStuNum;
    }

    /**
     * Leaves the averages string and the student count null.
     */
    public ExamSameLevelAnalysisDb(String examId) {
        this.examId = examId;
    }

    public ExamSameLevelAnalysisDb() {
    }

    public String getExamId() {
        return this.examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSameGroupSubAvgMap() {
        return this.sameGroupSubAvgMap;
    }

    public void setSameGroupSubAvgMap(String sameGroupSubAvgMap) {
        this.sameGroupSubAvgMap = sameGroupSubAvgMap;
    }

    public Integer getSameGroupStuNum() {
        return this.sameGroupStuNum;
    }

    public void setSameGroupStuNum(Integer sameGroupStuNum) {
        this.sameGroupStuNum = sameGroupStuNum;
    }
}
