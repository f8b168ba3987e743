/*
 * Carries an exam id and two class names. The three-argument constructor takes examId first, then
 * crossClassName, then currentClassName, and only examId has a getter.
 */
package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class CrossInfoReq implements Serializable {
    private String crossClassName;
    private String currentClassName;
    private String examId;

    public CrossInfoReq() {
    }

    public CrossInfoReq(String examId, String crossClassName, String currentClassName) {
        this.examId = examId;
        this.crossClassName = crossClassName;
        this.currentClassName = currentClassName;
    }

    public String getExamId() {
        return examId;
    }
}
