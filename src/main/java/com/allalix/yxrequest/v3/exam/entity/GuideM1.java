/*
 * Holds the m1 guide figures: the paper count, the best and worst subjects, the best subject's
 * bestSubjectUnexpectLostScore and the worst subject's count of excellent questions.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class GuideM1 implements Serializable {
    private String bestSubject;
    /**
     * A float, so a value such as 2.5 is kept exactly rather than rounded.
     */
    private float bestSubjectUnexpectLostScore;
    private int paperNum;
    private String worstSubject;
    private int worstSubjectExcellentQuestionNum;

    public String getBestSubject() {
        return bestSubject;
    }

    public float getBestSubjectUnexpectLostScore() {
        return bestSubjectUnexpectLostScore;
    }

    public int getPaperNum() {
        return paperNum;
    }

    public String getWorstSubject() {
        return worstSubject;
    }

    public int getWorstSubjectExcellentQuestionNum() {
        return worstSubjectExcellentQuestionNum;
    }
}
