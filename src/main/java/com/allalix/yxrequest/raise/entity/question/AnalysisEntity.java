/*
 * Holds the analysis of one answered question: its id, knowledge name, difficulty, score,
 * correctness, level after, the answers given, and the question with its answer as a Practice.
 * answers, correct, score and levelAfter can also be set, while levelAfter has no getter here.
 */
package com.allalix.yxrequest.raise.entity.question;

import com.allalix.yxrequest.raise.entity.latex.Practice;
import java.io.Serializable;
import java.util.List;

public class AnalysisEntity implements Serializable {
    private List<Answer> answers;
    private boolean correct;
    private float difficulty;
    private String knowledgeName;
    private int levelAfter;
    private Practice questionAnswerObj;
    private String questionId;
    private float score;

    public List<Answer> getAnswers() {
        return answers;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public Practice getQuestionAnswerObj() {
        return questionAnswerObj;
    }

    public String getQuestionId() {
        return questionId;
    }

    public float getScore() {
        return score;
    }

    /**
     * Returns false when the field was never filled.
     */
    public boolean isCorrect() {
        return correct;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setLevelAfter(int levelAfter) {
        this.levelAfter = levelAfter;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
