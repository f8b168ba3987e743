/*
 * Pairs a list of ExamPaperOverView entries with a separate total count; nothing here ties
 * totalNum to the list's size.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperLastUpdateInfo implements Serializable {
    private List<ExamPaperOverView> exampapers;
    private int totalNum;

    public List<ExamPaperOverView> getExampapers() {
        return exampapers;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
