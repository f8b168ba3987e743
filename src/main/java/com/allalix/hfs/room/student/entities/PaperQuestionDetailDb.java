/*
 * Holds one question of a paper as a row of paper_question_detail_table_v1: its ids, scores,
 * answers, pictures, notes, class and grade rates, and related text. The class only stores values.
 * All 26 fields are Strings or boxed types, so each may be null. Text such as pictures or
 * knowledges is kept as given, with no parsing here. An instance is filled either through the full
 * constructor or through the setters.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `paper_question_detail_table_v1` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "paper_question_detail_table_v1")
public class PaperQuestionDetailDb implements Serializable {

    /**
     * questionId, examId and paperId are all Strings, and no link between them is checked; each
     * question row carries its own paper and exam ids.
     */
    private String questionId;
    private String examId;
    private String paperId;
    private String name;
    /**
     * scoreS is text and score is a Float; the two are set independently, so nothing keeps them in
     * agreement.
     */
    private String scoreS;
    /**
     * manfen is a Float, so comparisons against it are subject to float rounding.
     */
    private Float manfen;
    /**
     * Boolean rather than boolean, so unboxing getNotSelect() when it was never set throws
     * NullPointerException.
     */
    private Boolean notSelect;
    private Integer type;
    private Integer additionalType;
    private String pictures;
    /**
     * The answer and picture fields are plain Strings, and any list inside them is in whatever
     * form the caller wrote.
     */
    private String myAnswer;
    private String answer;
    private String myAnswerPics;
    private String xbAnswerPics;
    private String notePics;
    private String noteText;
    private String remark;
    private String remark2;
    /**
     * classScoreRate and gradeScoreRate are separate Floats, and no range is enforced here.
     */
    private Float classScoreRate;
    private Float gradeScoreRate;
    private String classAnswerDetails;
    /**
     * difficulty is an Integer with no range check here.
     */
    private Integer difficulty;
    /**
     * An Integer, not a boolean: isWrong() returns it as is, so callers must compare its value and
     * handle null.
     */
    private Integer isWrong;
    private String knowledges;
    private String questionStatistics;
    /**
     * score is the last constructor parameter, after questionStatistics, so keep the field list
     * and the parameter list in the same order when adding a column.
     */
    private Float score;

    /**
     * Leaves every field null. No serialVersionUID is declared, so adding a field changes the one
     * Java derives, and older serialized instances will not read back.
     */
    public PaperQuestionDetailDb() {
    }

    /**
     * Takes all 26 fields in declaration order. Many neighbouring parameters share String, Integer
     * or Float types, so swapping two of them still compiles and silently stores values in the
     * wrong columns.
     */
    public PaperQuestionDetailDb(String questionId, String examId, String paperId, String name, String scoreS, Float manfen, Boolean notSelect, Integer type, Integer additionalType, String pictures, String myAnswer, String answer, String myAnswerPics, String xbAnswerPics, String notePics, String noteText, String remark, String remark2, Float classScoreRate, Float gradeScoreRate, String classAnswerDetails, Integer difficulty, Integer isWrong, String knowledges, String questionStatistics, Float score) {
        this.questionId = questionId;
        this.examId = examId;
        this.paperId = paperId;
        this.name = name;
        this.scoreS = scoreS;
        this.manfen = manfen;
        this.notSelect = notSelect;
        this.type = type;
        this.additionalType = additionalType;
        this.pictures = pictures;
        this.myAnswer = myAnswer;
        this.answer = answer;
        this.myAnswerPics = myAnswerPics;
        this.xbAnswerPics = xbAnswerPics;
        this.notePics = notePics;
        this.noteText = noteText;
        this.remark = remark;
        this.remark2 = remark2;
        this.classScoreRate = classScoreRate;
        this.gradeScoreRate = gradeScoreRate;
        this.classAnswerDetails = classAnswerDetails;
        this.difficulty = difficulty;
        this.isWrong = isWrong;
        this.knowledges = knowledges;
        this.questionStatistics = questionStatistics;
        this.score = score;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScoreS() {
        return scoreS;
    }

    public void setScoreS(String scoreS) {
        this.scoreS = scoreS;
    }

    public Float getManfen() {
        return manfen;
    }

    public void setManfen(Float manfen) {
        this.manfen = manfen;
    }

    public Boolean getNotSelect() {
        return notSelect;
    }

    public void setNotSelect(Boolean notSelect) {
        this.notSelect = notSelect;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAdditionalType() {
        return additionalType;
    }

    public void setAdditionalType(Integer additionalType) {
        this.additionalType = additionalType;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMyAnswerPics() {
        return myAnswerPics;
    }

    public void setMyAnswerPics(String myAnswerPics) {
        this.myAnswerPics = myAnswerPics;
    }

    public String getXbAnswerPics() {
        return xbAnswerPics;
    }

    public void setXbAnswerPics(String xbAnswerPics) {
        this.xbAnswerPics = xbAnswerPics;
    }

    public String getNotePics() {
        return notePics;
    }

    public void setNotePics(String notePics) {
        this.notePics = notePics;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public Float getClassScoreRate() {
        return classScoreRate;
    }

    public void setClassScoreRate(Float classScoreRate) {
        this.classScoreRate = classScoreRate;
    }

    public Float getGradeScoreRate() {
        return gradeScoreRate;
    }

    public void setGradeScoreRate(Float gradeScoreRate) {
        this.gradeScoreRate = gradeScoreRate;
    }

    public String getClassAnswerDetails() {
        return classAnswerDetails;
    }

    public void setClassAnswerDetails(String classAnswerDetails) {
        this.classAnswerDetails = classAnswerDetails;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Named like a boolean getter but returns the Integer field; setIsWrong is its matching
     * setter.
     */
    public Integer isWrong() {
        return isWrong;
    }

    public void setIsWrong(Integer isWrong) {
        this.isWrong = isWrong;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }

    public String getQuestionStatistics() {
        return questionStatistics;
    }

    public void setQuestionStatistics(String questionStatistics) {
        this.questionStatistics = questionStatistics;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }
}
