/*
 * Holds one row of paper_question_analysis_table_v2, linking a paper id and an exam id to two
 * Integer values, with an empty constructor and one that sets all four fields.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `paper_question_analysis_table_v2` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "paper_question_analysis_table_v2")
public class PaperQuestionAnalysisDb implements Serializable {

    private String paperId;
    private String examId;
    /**
     * questionStatUnlocked and show are Integers rather than booleans, so any number or null can
     * be stored, and callers must unbox with care.
     */
    private Integer questionStatUnlocked;
    private Integer show;

    public PaperQuestionAnalysisDb() {
    }

    /**
     * paperId and examId are both Strings, so passing them in swapped order compiles without
     * complaint.
     */
    public PaperQuestionAnalysisDb(String paperId, String examId, Integer questionStatUnlocked, Integer show) {
        this.paperId = paperId;
        this.examId = examId;
        this.questionStatUnlocked = questionStatUnlocked;
        this.show = show;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Integer getQuestionStatUnlocked() {
        return questionStatUnlocked;
    }

    public void setQuestionStatUnlocked(Integer questionStatUnlocked) {
        this.questionStatUnlocked = questionStatUnlocked;
    }

    public Integer getShow() {
        return show;
    }

    public void setShow(Integer show) {
        this.show = show;
    }
}
