/*
 * Describes one subject paper within an exam: its id, subject, exam name, score against full mark,
 * teacher comment and visibility ints, a SubjectWeakLevel value and a rise estimate. Every setter
 * returns this, so a paper can be built in one expression such as new
 * ExamPaper().setSubject(s).setScore(90f).setManfen(150f). Nothing ties score to manfen, so a
 * score above the full mark is stored as given.
 */
package com.allalix.haofenshu.score.entity;

import com.allalix.networkmodule.enums.SubjectWeakLevel;

import java.io.Serializable;

public class ExamPaper implements Serializable {
    private String paperId; //试卷id;
    private String subject; //科目名称;
    private float score; //分数;
    private float manfen; //试卷满分;
    private String name; // 考试名称
    private int teacherComment; // 老师评语
    /**
     * Stored as an int, like the exam-level flag, and any value is accepted.
     */
    private int visible; // 该科目是否可见

    /**
     * An enum reference that stays null until it is set, so code that switches on it must handle
     * null.
     */
    private SubjectWeakLevel weakAdvantage; //试卷优劣
    private float canRiseScore; //可提升分数

    public SubjectWeakLevel getWeakAdvantage() {
        return weakAdvantage;
    }

    public ExamPaper setWeakAdvantage(SubjectWeakLevel weakAdvantage) {
        this.weakAdvantage = weakAdvantage;
        return this;
    }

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
