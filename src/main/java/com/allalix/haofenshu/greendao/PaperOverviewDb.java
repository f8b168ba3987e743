/*
 * Carries a paper's overview as four strings: the paperId plus questionTypeStat, questionLevelStat
 * and questionDetail. The class stores whatever text it is given and neither parses nor validates
 * it, so any structure inside these strings is set by the code that fills and reads them. It is
 * Serializable, and each field starts as null unless set through the four-argument constructor or
 * a setter. The one-argument constructor sets only paperId.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class PaperOverviewDb implements Serializable {
    private String paperId;
    private String questionTypeStat;
    private String questionLevelStat;
    private String questionDetail;

    public PaperOverviewDb() {
    }

    public PaperOverviewDb(String paperId) {
        this.paperId = paperId;
    }

    public PaperOverviewDb(String paperId, String questionTypeStat, String questionLevelStat, String questionDetail) {
        this.paperId = paperId;
        this.questionTypeStat = questionTypeStat;
        this.questionLevelStat = questionLevelStat;
        this.questionDetail = questionDetail;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getQuestionTypeStat() {
        return questionTypeStat;
    }

    public void setQuestionTypeStat(String questionTypeStat) {
        this.questionTypeStat = questionTypeStat;
    }

    public String getQuestionLevelStat() {
        return questionLevelStat;
    }

    public void setQuestionLevelStat(String questionLevelStat) {
        this.questionLevelStat = questionLevelStat;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }
}
