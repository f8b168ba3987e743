package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperLastUpdateInfo implements Serializable {
    private List<Object> exampapers;
    private int totalNum;

    public List<Object> getExampapers() {
        return exampapers;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
