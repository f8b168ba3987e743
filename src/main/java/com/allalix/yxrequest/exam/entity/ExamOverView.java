/*
 * Holds an exam's summary figures: score, manfen, ranks, rise values, status flags, badge and
 * question lists, nested weak/advantage lists and the per-paper ExamPaper list. It is a plain
 * holder with no checks, so unset numbers stay 0 and unset lists stay null. Most setters return
 * this so calls can be chained.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class ExamOverView implements Serializable{
    private int signStatus;

    public int getSignStatus() {
        return signStatus;
    }

    public ExamOverView setSignStatus(int signStatus) {
        this.signStatus = signStatus;
        return this;
    }

    private int visible;

    public int getVisible() {
        return visible;
    }

    public ExamOverView setVisible(int visible) {
        this.visible = visible;
        return this;
    }

    private float score;
    private List<Integer> badge;
    private int growUp;

    private int teacherComment;
    /**
     * A list of string lists, and the class does not fix how many entries each inner list holds.
     */
    private List<List<String>> weakAdvantage;

    public float getScore() {
        return score;
    }

    /**
     * This setter, like setBadge, setGrowUp, setTeacherComment and setWeakAdvantage, returns void,
     * so it can only end a chain.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public List<Integer> getBadge() {
        return badge;
    }

    public void setBadge(List<Integer> badge) {
        this.badge = badge;
    }

    public int getGrowUp() {
        return growUp;
    }

    public void setGrowUp(int growUp) {
        this.growUp = growUp;
    }

    public int getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(int teacherComment) {
        this.teacherComment = teacherComment;
    }

    public List<List<String>> getWeakAdvantage() {
        return weakAdvantage;
    }

    public void setWeakAdvantage(List<List<String>> weakAdvantage) {
        this.weakAdvantage = weakAdvantage;
    }

    /**
     * Floats kept in the order given, with no length enforced.
     */
    private List<Float> questionStats;
    private float canRiseScore;
    private int canRiseRank;
    private int classRank;
    private float manfen;
    /**
     * Each ExamPaper has its own score, manfen, canRiseScore and visible, and nothing here keeps
     * those in step with the summary fields above.
     */
    private List<ExamPaper> papers;

    public List<Float> getQuestionStats() {
        return questionStats;
    }

    public ExamOverView setQuestionStats(List<Float> questionStats) {
        this.questionStats = questionStats;
        return this;
    }

    public float getCanRiseScore() {
        return canRiseScore;
    }

    public ExamOverView setCanRiseScore(float canRiseScore) {
        this.canRiseScore = canRiseScore;
        return this;
    }

    public int getCanRiseRank() {
        return canRiseRank;
    }

    public ExamOverView setCanRiseRank(int canRiseRank) {
        this.canRiseRank = canRiseRank;
        return this;
    }

    public int getClassRank() {
        return classRank;
    }

    public ExamOverView setClassRank(int classRank) {
        this.classRank = classRank;
        return this;
    }

    public float getManfen() {
        return manfen;
    }

    public ExamOverView setManfen(float manfen) {
        this.manfen = manfen;
        return this;
    }

    public List<ExamPaper> getPapers() {
        return papers;
    }

    public ExamOverView setPapers(List<ExamPaper> papers) {
        this.papers = papers;
        return this;
    }
}
