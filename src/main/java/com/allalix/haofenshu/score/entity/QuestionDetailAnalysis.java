/*
 * Holds a paper's beat rate plus question statistics grouped by type and by QuestionLevel, with a
 * questionDetail list; setters return this for chaining. Its QuestionTypeStat and
 * QuestionLevelStat are distinct types from the nested classes of the same name in
 * PaperQuestionAnalysis. A list of one kind therefore cannot be passed to the other class's
 * setter.
 */
package com.allalix.haofenshu.score.entity;

import com.allalix.networkmodule.enums.QuestionLevel;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailAnalysis implements Serializable{
    /**
     * A float with no range check, and nothing here fixes whether it is a fraction or a
     * percentage.
     */
    private float paperBeatRate;
    private List<QuestionTypeStat> questionTypeStat;

    private List<QuestionLevelStat> questionLevelStat;

    private List<QuestionDetail> questionDetail;

    public float getPaperBeatRate() {
        return paperBeatRate;
    }

    public QuestionDetailAnalysis setPaperBeatRate(float paperBeatRate) {
        this.paperBeatRate = paperBeatRate;
        return this;
    }

    public List<QuestionTypeStat> getQuestionTypeStat() {
        return questionTypeStat;
    }

    public QuestionDetailAnalysis setQuestionTypeStat(List<QuestionTypeStat> questionTypeStat) {
        this.questionTypeStat = questionTypeStat;
        return this;
    }

    public List<QuestionLevelStat> getQuestionLevelStat() {
        return questionLevelStat;
    }

    public QuestionDetailAnalysis setQuestionLevelStat(List<QuestionLevelStat> questionLevelStat) {
        this.questionLevelStat = questionLevelStat;
        return this;
    }

    public List<QuestionDetail> getQuestionDetail() {
        return questionDetail;
    }

    public QuestionDetailAnalysis setQuestionDetail(List<QuestionDetail> questionDetail) {
        this.questionDetail = questionDetail;
        return this;
    }

    /**
     * A non-static inner class, so instances need an enclosing QuestionDetailAnalysis and keep a
     * reference to it, which is serialized too.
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
}
