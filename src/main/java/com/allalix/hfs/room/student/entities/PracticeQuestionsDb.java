/*
 * Holds one row of practice_questions_table for a practice, with its ids, knowledge point, levels,
 * difficulty and a questionObj text field. Only a no-argument constructor exists, so every field
 * starts null and is filled through setters.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `practice_questions_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "practice_questions_table")
public class PracticeQuestionsDb implements Serializable {

    /**
     * id has no primary-key annotation here, unlike PracticeAnswersDb, so nothing in this class
     * marks it as generated.
     */
    private Long id;
    /**
     * questionId is a Long and practiceId a String, the same types PracticeAnswersDb and
     * PracticeStatusDb use for them.
     */
    private Long questionId;
    private String practiceId;
    private Long knowledgeId;
    private String knowledgeName;
    private String type;
    /**
     * levelBefore and levelAfter mirror the fields of PracticeAnswersDb and are not compared here.
     */
    private Integer levelBefore;
    private Integer levelAfter;
    private Integer difficulty;
    /**
     * questionObj is stored as plain text, and this class does not parse it.
     */
    private String questionObj;

    public PracticeQuestionsDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getLevelBefore() {
        return levelBefore;
    }

    public void setLevelBefore(Integer levelBefore) {
        this.levelBefore = levelBefore;
    }

    public Integer getLevelAfter() {
        return levelAfter;
    }

    public void setLevelAfter(Integer levelAfter) {
        this.levelAfter = levelAfter;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public String getQuestionObj() {
        return questionObj;
    }

    public void setQuestionObj(String questionObj) {
        this.questionObj = questionObj;
    }
}
