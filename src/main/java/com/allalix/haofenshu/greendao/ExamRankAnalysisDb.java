/*
 * Holds one exam's rank data as two text values, keyed by exam id, for the EXAM_RANK_ANALYSIS_DB
 * table handled by ExamRankAnalysisDbDao.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

/**
 * 考试排名kpi
 */
public class ExamRankAnalysisDb implements Serializable {

    /**
     * Primary key, stored in a NOT NULL text column, so it must be set before an insert.
     */
    private String examId;

    /**
     * Stored as one opaque string. This class does not parse it.
     */
    private String totalRank;// 总分信息

    private String subjectRank;// 科目信息

    public ExamRankAnalysisDb(String examId, String totalRank, String subjectRank) {
        this.examId = examId;
        this.totalRank = totalRank;
        this.subjectRank = subjectRank;
    }

    /**
     * Leaves both rank strings null, which are stored as SQL NULL.
     */
    public ExamRankAnalysisDb(String examId) {
        this.examId = examId;
    }

    public ExamRankAnalysisDb() {
    }

    public String getExamId() {
        return this.examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTotalRank() {
        return this.totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getSubjectRank() {
        return this.subjectRank;
    }

    public void setSubjectRank(String subjectRank) {
        this.subjectRank = subjectRank;
    }



}
