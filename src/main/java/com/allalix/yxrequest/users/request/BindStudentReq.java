package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class BindStudentReq implements Serializable {
    private String classNo;
    private String schoolId;
    private String studentName;

    public BindStudentReq() {
    }

    public BindStudentReq(String studentName, String schoolId, String classNo) {
        this.studentName = studentName;
        this.schoolId = schoolId;
        this.classNo = classNo;
    }
}
