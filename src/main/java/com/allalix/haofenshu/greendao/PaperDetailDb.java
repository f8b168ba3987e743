/*
 * Serializable value holder for one paper's detail: subject, score, badge, class and grade
 * averages and ranks, and the levelLost and typeLost strings. Every field is a boxed number or a
 * string, so each may be null. The class has only constructors and accessors, so any rules on
 * these values live in the code that fills and reads it.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class PaperDetailDb implements Serializable{
    private String paperId;
    private String subject;
    /**
     * Boxed types let each numeric field be null when no value is present; unboxing a null score
     * into a float throws NullPointerException.
     */
    private Float score;
    private String badge;
    private Float classAvg;
    private Integer classRank;
    private Float gradeAvg;
    private Integer gradeRank;
    private String levelLost;
    private String typeLost;

    public PaperDetailDb() {
    }

    /**
     * Key-only constructor; every other field stays null until its setter is called.
     */
    public PaperDetailDb(String paperId) {
        this.paperId = paperId;
    }

    /**
     * Arguments are positional and follow the field order. Swapping classAvg and gradeAvg (both
     * Float) or classRank and gradeRank (both Integer) still compiles but stores the values in the
     * wrong fields.
     */
    public PaperDetailDb(String paperId, String subject, Float score, String badge,
                         Float classAvg, Integer classRank, Float gradeAvg, Integer gradeRank,
                         String levelLost, String typeLost) {
        this.paperId = paperId;
        this.subject = subject;
        this.score = score;
        this.badge = badge;
        this.classAvg = classAvg;
        this.classRank = classRank;
        this.gradeAvg = gradeAvg;
        this.gradeRank = gradeRank;
        this.levelLost = levelLost;
        this.typeLost = typeLost;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public Float getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(Float classAvg) {
        this.classAvg = classAvg;
    }

    public Integer getClassRank() {
        return classRank;
    }

    public void setClassRank(Integer classRank) {
        this.classRank = classRank;
    }

    public Float getGradeAvg() {
        return gradeAvg;
    }

    public void setGradeAvg(Float gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public Integer getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(Integer gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getLevelLost() {
        return levelLost;
    }

    public void setLevelLost(String levelLost) {
        this.levelLost = levelLost;
    }

    public String getTypeLost() {
        return typeLost;
    }

    public void setTypeLost(String typeLost) {
        this.typeLost = typeLost;
    }
}
