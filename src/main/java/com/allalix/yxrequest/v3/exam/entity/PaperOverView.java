/*
 * Read-only summary of one paper: its id and subject, transScore and manfen as doubles, scoreS as
 * text, and the fujia flag beside a FuJiaTi value.
 */
package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.exam.entity.FuJiaTi;
import java.io.Serializable;

public class PaperOverView implements Serializable {
    /**
     * Nothing here ties the flag to fujiati, and fujiati has no default, so check fujiati for null
     * before use.
     */
    private boolean fujia;
    private FuJiaTi fujiati;
    private String paperId;
    private String subject;
    private double transScore;
    private String scoreS;
    private double manfen;

    public FuJiaTi getFujiati() {
        return fujiati;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getSubject() {
        return subject;
    }

    public double getTransScore() {
        return transScore;
    }

    public boolean isFujia() {
        return fujia;
    }

    public String getScoreS() {
        return scoreS;
    }

    public double getManfen() {
        return manfen;
    }
}
