/*
 * Holds the per-question part of a paper score analysis: the beat percentage, the list of question
 * details and per-type score stats. Setters return the same object so values can be filled in one
 * chain, and the class is Serializable so it can be passed whole.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷得分分析--试题得分分析实体
 */
public class QuestionDetailAnalysis implements Serializable {

    private float paperBeatRate;        //击败百分比
    private List<QuestionDetail> questionDetail;        //试题列表
    private List<QuestionTypeStat> questionTypeStat;        //题型分类统计

    public QuestionDetailAnalysis() {
    }

    public float getPaperBeatRate() {
        return paperBeatRate;
    }

    public List<QuestionDetail> getQuestionDetail() {
        return questionDetail;
    }

    public List<QuestionTypeStat> getQuestionTypeStat() {
        return questionTypeStat;
    }

    /**
     * Returns this, so calls chain, e.g. new
     * QuestionDetailAnalysis().setPaperBeatRate(85f).setQuestionDetail(list).
     */
    public QuestionDetailAnalysis setPaperBeatRate(float paperBeatRate) {
        this.paperBeatRate = paperBeatRate;
        return this;
    }

    /**
     * Keeps the caller's list reference as passed, so later changes to that list show here; null
     * is stored as is.
     */
    public QuestionDetailAnalysis setQuestionDetail(List<QuestionDetail> questionDetail) {
        this.questionDetail = questionDetail;
        return this;
    }

    public QuestionDetailAnalysis setQuestionTypeStat(List<QuestionTypeStat> questionTypeStat) {
        this.questionTypeStat = questionTypeStat;
        return this;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing analysis, e.g. analysis.new
     * QuestionTypeStat().
     */
    public class QuestionTypeStat implements Serializable {
        private float total;        //总分
        private float lost;         //失分
        private String type;        //题型描述
    }
}
