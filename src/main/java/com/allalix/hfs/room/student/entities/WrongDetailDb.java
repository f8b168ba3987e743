/*
 * Holds one wrong question with its exam context, the answers, the student's notes and the class
 * and grade figures, as a Room-mapped, Serializable bean. Room builds it with the empty
 * constructor and sets each private field through its setter, so every field needs a getter and
 * setter whose names match it. All fields are boxed types and may be null, including the Boolean
 * notSelect, which therefore has three states.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `wrong_detail_table_v1` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "wrong_detail_table_v1")
public class WrongDetailDb implements Serializable {

    /**
     * The row key of this table; the question's own key is the separate String questionId, and the
     * exam and paper are referred to by examId and paperId.
     */
    private Long id;
    private String subject;
    private String questionId;
    private String semesterName;
    private String examName;
    /**
     * The only time column here, a Long with no unit fixed by this class; sort or compare it only
     * against values from the same source.
     */
    private Long examTime;
    private String examId;
    /**
     * examType, type and questionType are three separate Integer codes, and this class interprets
     * none of their values.
     */
    private Integer examType;
    private String remark;
    private String remark2;
    private String name;
    private String shortName;
    /**
     * score and realScore are two Float columns for the same question, and nothing here relates
     * one to the other. Code deriving a difference from them must handle either being null.
     */
    private Float score;
    private Float realScore;
    private Integer type;
    /**
     * Two pairs of answer columns: myAnswer and answer, and further down myAnswers and xbAnswers.
     * All four are plain Strings to this class, which never parses them.
     */
    private String myAnswer;
    private String answer;
    /**
     * knowledge and knowledges are distinct columns that differ by one letter. Keep each getter
     * and setter paired with its own field when editing, because Room maps them by name.
     */
    private String knowledge;
    private String knowledges;
    /**
     * An Integer rather than a Boolean, so besides null it can hold more than two values.
     */
    private Integer master;
    /**
     * notePics, like pictures below, is a single String column, so several pictures must be
     * encoded into one String before they are set.
     */
    private String notePics;
    private String noteTxt;
    /**
     * The class and grade figures form two parallel triples (Num, Score, ManFen) with the same
     * types: Integer, Float and Integer. A figure added to one triple has no counterpart in the
     * other unless it is added there as well.
     */
    private Integer classNum;
    private Float classScore;
    private Integer classManFen;
    private Integer gradeNum;
    private Float gradeScore;
    private Integer gradeManFen;
    private String pictures;
    private String myAnswers;
    private String xbAnswers;
    /**
     * A Boolean wrapper, so null, true and false are distinct, and using getNotSelect() directly
     * in an if throws NullPointerException when the column is null.
     */
    private Boolean notSelect;
    private Integer questionType;
    private String paperId;

    public WrongDetailDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public Long getExamTime() {
        return examTime;
    }

    public void setExamTime(Long examTime) {
        this.examTime = examTime;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getRealScore() {
        return realScore;
    }

    public void setRealScore(Float realScore) {
        this.realScore = realScore;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }

    public Integer getMaster() {
        return master;
    }

    public void setMaster(Integer master) {
        this.master = master;
    }

    public String getNotePics() {
        return notePics;
    }

    public void setNotePics(String notePics) {
        this.notePics = notePics;
    }

    public String getNoteTxt() {
        return noteTxt;
    }

    public void setNoteTxt(String noteTxt) {
        this.noteTxt = noteTxt;
    }

    public Integer getClassNum() {
        return classNum;
    }

    public void setClassNum(Integer classNum) {
        this.classNum = classNum;
    }

    public Float getClassScore() {
        return classScore;
    }

    public void setClassScore(Float classScore) {
        this.classScore = classScore;
    }

    public Integer getClassManFen() {
        return classManFen;
    }

    public void setClassManFen(Integer classManFen) {
        this.classManFen = classManFen;
    }

    public Integer getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(Integer gradeNum) {
        this.gradeNum = gradeNum;
    }

    public Float getGradeScore() {
        return gradeScore;
    }

    public void setGradeScore(Float gradeScore) {
        this.gradeScore = gradeScore;
    }

    public Integer getGradeManFen() {
        return gradeManFen;
    }

    public void setGradeManFen(Integer gradeManFen) {
        this.gradeManFen = gradeManFen;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getMyAnswers() {
        return myAnswers;
    }

    public void setMyAnswers(String myAnswers) {
        this.myAnswers = myAnswers;
    }

    public String getXbAnswers() {
        return xbAnswers;
    }

    public void setXbAnswers(String xbAnswers) {
        this.xbAnswers = xbAnswers;
    }

    public Boolean getNotSelect() {
        return notSelect;
    }

    public void setNotSelect(Boolean notSelect) {
        this.notSelect = notSelect;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
