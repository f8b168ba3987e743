/*
 * Represents one exam as a point in a student's history: id, name, ExamType, a long time value,
 * score, a float level and class name, plus two strings formatted by the server. The first seven
 * fields have setters that return this. rankPart and scoreS have getters only, and nothing in the
 * class assigns them. They stay null unless filled from outside, for example by deserialization.
 */
package com.allalix.yxrequest.exam.entity;

import com.allalix.networkmodule.enums.ExamType;

import java.io.Serializable;

public class Trend implements Serializable
{

    private String examId;// 考试id
    private String name;// 考试名称
    private ExamType type; // 考试类别
    /**
     * A long with no unit stated in this class, so compare it only with values that come from the
     * same source.
     */
    private long time; // 考试时间点
    private float score; // 成绩
    /**
     * A float rather than an int, so fractional levels are stored without rounding.
     */
    private float level; // 等级
    private String className; // 班级名称


    public String getExamId() {
        return examId;
    }

    public Trend setExamId(String examId) {
        this.examId = examId;
        return this;
    }

    public String getName() {
        return name;
    }

    public Trend setName(String name) {
        this.name = name;
        return this;
    }

    public ExamType getType() {
        return type;
    }

    public Trend setType(ExamType type) {
        this.type = type;
        return this;
    }

    public long getTime() {
        return time;
    }

    public Trend setTime(long time) {
        this.time = time;
        return this;
    }

    public float getScore() {
        return score;
    }

    public Trend setScore(float score) {
        this.score = score;
        return this;
    }

    public float getLevel() {
        return level;
    }

    public Trend setLevel(float level) {
        this.level = level;
        return this;
    }

    public String getClassName() {
        return className;
    }

    public Trend setClassName(String className) {
        this.className = className;
        return this;
    }

    /**
     * The rank band as the server words it, e.g. "前10%".
     */
    private String rankPart;
    /**
     * The score as the server formats it (a grade letter where scores are hidden).
     */
    private String scoreS;

    public String getRankPart() {
        return rankPart;
    }

    public String getScoreS() {
        return scoreS;
    }
}
