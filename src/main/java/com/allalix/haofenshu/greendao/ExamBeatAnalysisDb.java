/*
 * Serializable holder for one row of EXAM_BEAT_ANALYSIS_DB, keyed by the exam id, with a total
 * value and a text field of per-subject values; ExamBeatAnalysisDbDao fills and reads it.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "EXAM_BEAT_ANALYSIS_DB".
 */
public class ExamBeatAnalysisDb implements Serializable {

    /**
     * Primary key of the row; the DAO cannot insert an instance while this is null.
     */
    private String examId;
    private Float totalBeat;
    private String subjectBeats;

    public ExamBeatAnalysisDb() {
    }

    public ExamBeatAnalysisDb(String examId) {
        this.examId = examId;
    }

    /**
     * Argument order matches the column order that ExamBeatAnalysisDbDao.readEntity passes in.
     */
    public ExamBeatAnalysisDb(String examId, Float totalBeat, String subjectBeats) {
        this.examId = examId;
        this.totalBeat = totalBeat;
        this.subjectBeats = subjectBeats;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Float getTotalBeat() {
        return totalBeat;
    }

    public void setTotalBeat(Float totalBeat) {
        this.totalBeat = totalBeat;
    }

    public String getSubjectBeats() {
        return subjectBeats;
    }

    public void setSubjectBeats(String subjectBeats) {
        this.subjectBeats = subjectBeats;
    }

}
