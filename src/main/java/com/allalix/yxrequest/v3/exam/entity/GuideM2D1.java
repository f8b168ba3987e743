/*
 * Holds the best subject and its bestSubjectUnexpectLostScore, the same two fields as GuideM1, for
 * the m2/d1 guide call.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;

public class GuideM2D1 implements Serializable {
    private String bestSubject;
    private float bestSubjectUnexpectLostScore;

    public String getBestSubject() {
        return bestSubject;
    }

    public float getBestSubjectUnexpectLostScore() {
        return bestSubjectUnexpectLostScore;
    }
}
