/*
 * Groups three lists of question statistics: total and lost values by type, lost values by
 * QuestionLevel, and per-question rates mine versus grade. The three element classes hold public
 * fields only and have no methods.
 */
package com.allalix.yxrequest.exam.entity;

import com.allalix.networkmodule.enums.QuestionLevel;

import java.io.Serializable;
import java.util.List;

public class PaperQuestionAnalysis implements Serializable{
    private List<QuestionTypeStat> questionTypeStat;
    private List<QuestionLevelStat> questionLevelStat;
    private List<QuestionDetail> questionDetail;

    public List<QuestionTypeStat> getQuestionTypeStat() {
        return questionTypeStat;
    }

    public PaperQuestionAnalysis setQuestionTypeStat(List<QuestionTypeStat> questionTypeStat) {
        this.questionTypeStat = questionTypeStat;
        return this;
    }

    public List<QuestionLevelStat> getQuestionLevelStat() {
        return questionLevelStat;
    }

    public PaperQuestionAnalysis setQuestionLevelStat(List<QuestionLevelStat> questionLevelStat) {
        this.questionLevelStat = questionLevelStat;
        return this;
    }

    public List<QuestionDetail> getQuestionDetail() {
        return questionDetail;
    }

    public PaperQuestionAnalysis setQuestionDetail(List<QuestionDetail> questionDetail) {
        this.questionDetail = questionDetail;
        return this;
    }

    /**
     * This is a non-static inner class, like the two below, so each instance keeps a hidden
     * reference to an enclosing PaperQuestionAnalysis. It has to be built with outer.new
     * QuestionTypeStat(), and Java serialization of it also writes that outer object.
     */
    public class QuestionTypeStat implements Serializable{
        public String type;
        public float total;
        public float lost;
    }

    public class QuestionLevelStat implements Serializable{
        public QuestionLevel level;
        public float lost;
    }

    public class QuestionDetail implements Serializable{
        public String shortName;//题目
        public float myRate;
        public float gradeRate;
        public QuestionLevel level;
    }
}
