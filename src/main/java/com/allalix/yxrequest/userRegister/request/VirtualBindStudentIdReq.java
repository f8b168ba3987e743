/*
 * Identifies a student by schoolId, classNo and studentName, plus an int identityType.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class VirtualBindStudentIdReq implements Serializable {
    private String classNo;
    private int identityType;
    private String schoolId;
    private String studentName;

    public VirtualBindStudentIdReq() {
    }

    /**
     * The parameter order schoolId, classNo, studentName differs from BindStudentReq's name,
     * school, class constructor.
     */
    public VirtualBindStudentIdReq(String schoolId, String classNo, String studentName, int identityType) {
        this.schoolId = schoolId;
        this.classNo = classNo;
        this.studentName = studentName;
        this.identityType = identityType;
    }
}
