package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * A row of `practice_answers_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "practice_answers_table")
public class PracticeAnswersDb implements Serializable {

    /**
     * With autoGenerate and a boxed Long, leaving id null lets the database assign the next value
     * on insert; an id that is set is written as given.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * practiceId is a String while questionId and knowledgeId are Longs, so matching against other
     * tables must keep these types.
     */
    private String practiceId;
    private Long questionId;
    private Long knowledgeId;
    private String knowledgeName;
    private String type;
    /**
     * levelBefore and levelAfter are stored separately, and no change between them is computed
     * here.
     */
    private Integer levelBefore;
    private Integer levelAfter;
    private Integer difficulty;
    private String answers;
    /**
     * score and correct are independent, so a nonzero score with correct false can be stored.
     */
    private Float score;
    private Boolean correct;
    private String questionAnswerObj;

    public PracticeAnswersDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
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

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * Returns the boxed Boolean, so using it directly in an if throws NullPointerException when
     * correct was never set.
     */
    public Boolean isCorrect() {
        return correct;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    public String getQuestionAnswerObj() {
        return questionAnswerObj;
    }

    public void setQuestionAnswerObj(String questionAnswerObj) {
        this.questionAnswerObj = questionAnswerObj;
    }
}
