/*
 * Wraps one ExamPaper in a serializable event object; getPaper returns the same reference the
 * constructor received.
 */
package com.allalix.haofenshu.event;

import com.allalix.yxrequest.exam.entity.ExamPaper;

import java.io.Serializable;

public class BuyReportEvent implements Serializable {
    ExamPaper paper;

    public BuyReportEvent(ExamPaper paper) {
        this.paper = paper;
    }

    public ExamPaper getPaper() {
        return paper;
    }
}
