/*
 * Sent as bindStudent's body and filled one of two ways: a studentId with an identityCode, or a
 * studentName, schoolId and classNo. The fields of whichever way is not used stay null.
 */
package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class BindStudentReq implements Serializable {
    private String classNo;
    private String schoolId;
    private String studentName;
    private String studentId;
    private String identityCode;

    public BindStudentReq() {
    }

    /** Binds the matched student by the number (exam/student number) it was found with. */
    public BindStudentReq(String studentId, String identityCode) {
        this.studentId = studentId;
        this.identityCode = identityCode;
    }

    /**
     * Parameters run name, school, class, which matches neither the field order nor
     * VirtualBindStudentIdReq's constructor.
     */
    public BindStudentReq(String studentName, String schoolId, String classNo) {
        this.studentName = studentName;
        this.schoolId = schoolId;
        this.classNo = classNo;
    }
}
