/*
 * Request body that pairs an exam id with a student id; the constructor also fixes payerType at 5.
 */
package com.allalix.yxrequest.exam.request;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 对战报名请求
 */

public class PkReq  implements Serializable{
    @Expose
    private String examId;
    @Expose
    private String studentId;
    private int payerType;

    public PkReq(String examId, String studentId) {
        this.examId = examId;
        this.studentId = studentId;
        this.payerType = 5;
    }

    public String getExamId() {
        return examId;
    }

    public String getStudentId() {
        return studentId;
    }
}
