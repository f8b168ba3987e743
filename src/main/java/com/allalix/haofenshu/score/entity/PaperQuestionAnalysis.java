/*
 * Groups the question statistics for one paper into three lists: lost points by question type,
 * lost points by QuestionLevel, and per-question rates for the student and the grade. Setters
 * return this for chaining, and each list stays null until it is set.
 */
package com.allalix.haofenshu.score.entity;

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
     * A non-static inner class, so each instance must be created through an enclosing object, as
     * in outer.new QuestionTypeStat(). It keeps a reference to that object, which is serialized
     * along with it.
     */
    public class QuestionTypeStat implements Serializable {
        public String type;
        public float lost;
        public float total;
    }
    public class QuestionLevelStat implements Serializable {
        public QuestionLevel level;
        public float lost;
    }
    /**
     * myRate and gradeRate sit side by side so that, for each shortName, the student's rate can be
     * compared with the grade's.
     */
    public class QuestionDetail implements Serializable {
        public String shortName;
        public QuestionLevel level;
        public float myRate;
        public float gradeRate;
    }
}
