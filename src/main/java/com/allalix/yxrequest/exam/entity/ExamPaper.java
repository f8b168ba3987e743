/*
 * Holds one exam paper's result: id, subject and name, score against manfen, a rise value, a
 * SubjectWeakLevel judgement and integer flags. Most setters return this for chaining.
 */
package com.allalix.yxrequest.exam.entity;

import com.allalix.yxrequest.enums.SubjectWeakLevel;

import java.io.Serializable;

public class ExamPaper implements Serializable{

    /**
     * These constants give the values 2 and 1, but the class itself never restricts transScore to
     * them.
     */
    public static final int SCROE_NORMAL = 2;
    public static final int SCORE_TRANS = 1;//使用转换后的分数

    private int transScore;//使用转换成绩

    //优劣判定
    private SubjectWeakLevel weakAdvantage;

    public SubjectWeakLevel getWeakAdvantage() {
        return weakAdvantage;
    }

    public ExamPaper setWeakAdvantage(SubjectWeakLevel weakAdvantage) {
        this.weakAdvantage = weakAdvantage;
        return this;
    }

    public int getTransScore() {
        return transScore;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
     */
    public void setTransScore(int transScore) {
        this.transScore = transScore;
    }

    private float canRiseScore;
    private String paperId;
    private String subject;
    private float score;
    private float manfen;
    private String name;
    private int teacherComment;
    private int visible;

    public float getCanRiseScore() {
        return canRiseScore;
    }

    public ExamPaper setCanRiseScore(float canRiseScore) {
        this.canRiseScore = canRiseScore;
        return this;
    }

    public String getPaperId() {
        return paperId;
    }

    public ExamPaper setPaperId(String paperId) {
        this.paperId = paperId;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ExamPaper setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public float getScore() {
        return score;
    }

    public ExamPaper setScore(float score) {
        this.score = score;
        return this;
    }

    public float getManfen() {
        return manfen;
    }

    public ExamPaper setManfen(float manfen) {
        this.manfen = manfen;
        return this;
    }

    public String getName() {
        return name;
    }

    public ExamPaper setName(String name) {
        this.name = name;
        return this;
    }

    public int getTeacherComment() {
        return teacherComment;
    }

    public ExamPaper setTeacherComment(int teacherComment) {
        this.teacherComment = teacherComment;
        return this;
    }

    public int getVisible() {
        return visible;
    }

    public ExamPaper setVisible(int visible) {
        this.visible = visible;
        return this;
    }
}
