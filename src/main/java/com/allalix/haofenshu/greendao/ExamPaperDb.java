/*
 * Holds one exam paper's result row in memory, with one field per column of the EXAM_PAPER_DB
 * table that ExamPaperDbDao reads and writes. Every value is a boxed type, so null stands for a
 * missing value and becomes SQL NULL when the DAO binds it. The class is Serializable, so it can
 * be passed as a whole object.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

/**
 * 考试试卷
 */
public class ExamPaperDb implements Serializable{

    /**
     * Primary key of the table. The column is TEXT PRIMARY KEY NOT NULL, so this must be set
     * before an insert.
     */
    private String paperId;

    /**
     * Plain text column. Nothing here ties it to the other exam tables.
     */
    private String examId;

    private String name;// 卷名称

    private String subject;// 科目

    private Float canRiseScore;// 可提升分

    private Integer weakAdvantage;// 优势科目

    private Float score;// 得分

    private Float manfen;// 满分

    private Integer teacherComment; // 是否点评过

    private Integer transScore;// 转换分

    private Integer visible;// 是否可见

    /**
     * Argument order matches the column order 0 to 10 that ExamPaperDbDao.readEntity reads from
     * the cursor, so reordering parameters here means reordering that call too.
     */
    public ExamPaperDb(String paperId, String examId, String name, String subject,
                       Float canRiseScore, Integer weakAdvantage, Float score, Float manfen,
                       Integer teacherComment, Integer transScore, Integer visible) {
        this.paperId = paperId;
        this.examId = examId;
        this.name = name;
        this.subject = subject;
        this.canRiseScore = canRiseScore;
        this.weakAdvantage = weakAdvantage;
        this.score = score;
        this.manfen = manfen;
        this.teacherComment = teacherComment;
        this.transScore = transScore;
        this.visible = visible;
    }

    /**
     * Sets only the key and leaves every other field null, so a row written from this object
     * stores NULL in those columns.
     */
    public ExamPaperDb(String paperId) {
        this.paperId = paperId;
    }

    /**
     * Leaves all fields null, including the key, which must be set before this object can be
     * stored.
     */
    public ExamPaperDb() {
    }

    public String getPaperId() {
        return this.paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getExamId() {
        return this.examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Float getCanRiseScore() {
        return this.canRiseScore;
    }

    public void setCanRiseScore(Float canRiseScore) {
        this.canRiseScore = canRiseScore;
    }

    public Integer getWeakAdvantage() {
        return this.weakAdvantage;
    }

    public void setWeakAdvantage(Integer weakAdvantage) {
        this.weakAdvantage = weakAdvantage;
    }

    public Float getScore() {
        return this.score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getManfen() {
        return this.manfen;
    }

    public void setManfen(Float manfen) {
        this.manfen = manfen;
    }

    public Integer getTeacherComment() {
        return this.teacherComment;
    }

    public void setTeacherComment(Integer teacherComment) {
        this.teacherComment = teacherComment;
    }

    public Integer getTransScore() {
        return this.transScore;
    }

    public void setTransScore(Integer transScore) {
        this.transScore = transScore;
    }

    public Integer getVisible() {
        return this.visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }
}
