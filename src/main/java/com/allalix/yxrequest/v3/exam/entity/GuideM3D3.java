/*
 * Holds one subject and its excellentQuestions, each a GuideQuestion, for the m3/d3 guide call.
 */
package com.allalix.yxrequest.v3.exam.entity;

import java.io.Serializable;
import java.util.List;

public class GuideM3D3 implements Serializable {
    private List<GuideQuestion> excellentQuestions;
    private String subject;

    public List<GuideQuestion> getExcellentQuestions() {
        return excellentQuestions;
    }

    public String getSubject() {
        return subject;
    }
}
