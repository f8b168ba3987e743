package com.allalix.exam.paperAnalysis.event;

import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

/**
 * Posted sticky by the question list of the paper analysis before opening the question detail:
 * which paper and question to show first, and how much of it.
 */
public class ExamDataEvent {

    private int index;
    private PaperBrief examPaper;
    private String examId;
    private boolean show;
    private boolean all;
    private int count;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PaperBrief getExamPaper() {
        return examPaper;
    }

    public void setExamPaper(PaperBrief examPaper) {
        this.examPaper = examPaper;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    /**
     * Whether scores are shown.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Whether all questions are open (member) rather than the free ones only.
     */
    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
