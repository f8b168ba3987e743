/*
 * Holds one subject entry of an analysis: the subject, the paper id, the score obtained as a
 * float, and an int visibility flag. Being Serializable, it can be written whole into a serialized
 * stream.
 */
package com.allalix.haofenshu.analysis.entity;

import java.io.Serializable;

public class AnalysisSubject implements Serializable {
    private String subject;//科目
    private String paperId;//试卷id
    private float realScore;//实际分数
    private int visible;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public float getRealScore() {
        return realScore;
    }

    public void setRealScore(float realScore) {
        this.realScore = realScore;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
