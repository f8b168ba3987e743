/*
 * Holds one subject and its unexpectWrongQuestions, sharing GuideQuestion with GuideM3D3, for the
 * m3/d4 guide call.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class GuideM3D4 implements Serializable {
    private String subject;
    private List<GuideQuestion> unexpectWrongQuestions;

    public String getSubject() {
        return subject;
    }

    public List<GuideQuestion> getUnexpectWrongQuestions() {
        return unexpectWrongQuestions;
    }
}
