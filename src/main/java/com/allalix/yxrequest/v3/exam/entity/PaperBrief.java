/*
 * Names one paper by paperId and subject, with gradingType as an int. LianKaoReport keeps a list
 * of these for its papers.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class PaperBrief implements Serializable {
    private int gradingType;
    private String paperId;
    private String subject;

    public int getGradingType() {
        return gradingType;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getSubject() {
        return subject;
    }
}
