/*
 * Carries the summary of one exam for a student: the total score and full mark, class rank, badge
 * ids, int flags, per-paper details and estimates of how much the score and rank could rise. It
 * only stores values and computes or checks nothing, so list fields stay null until they are set.
 * The setters for visible, questionStats, canRiseScore, canRiseRank, classRank, manfen and papers
 * return this and can be chained. The other setters return void, which ends a chain.
 */
package com.allalix.haofenshu.score.entity;

import java.io.Serializable;
import java.util.List;

public class ExamOverView implements Serializable {
    private float score; //分数;

    /**
     * Badge ids are plain ints, and the class gives no meaning to any particular number.
     */
    private List<Integer> badge;//成就勋章列表
    private int growUp; // 成长跟踪
    private int teacherComment; // 老师评语
    /**
     * This is an int rather than a boolean, so any value can be stored; nothing here limits it to
     * 0 or 1.
     */
    private int visible; // 是否展示试卷概览
    /**
     * Each inner list is a separate group of strings, and neither level of the list has a fixed
     * size.
     */
    private List<List<String>> weakAdvantage; //试卷优劣
    private List<Float> questionStats; //试卷题目情况统计
    private float canRiseScore; //可提升分数

    private int canRiseRank;//提升rank
    private int classRank; //班级排名
    private float manfen; //满分

    public int getVisible() {
        return visible;
    }

    public ExamOverView setVisible(int visible) {
        this.visible = visible;
        return this;
    }

    public float getScore() {
        return score;
    }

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

    /**
     * Declared after the accessors but still an ordinary instance field. Each ExamPaper entry
     * carries its own subject score, full mark and visibility, apart from the exam-level values
     * above.
     */
    private List<ExamPaper> papers;//试卷

    public List<ExamPaper> getPapers() {
        return papers;
    }

    public ExamOverView setPapers(List<ExamPaper> papers) {
        this.papers = papers;
        return this;
    }
}
