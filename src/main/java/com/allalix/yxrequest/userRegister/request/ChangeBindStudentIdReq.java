/*
 * Holds oldId, newId and schoolId strings, which the constructor takes in that order. Swapping the
 * two ids would still compile.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class ChangeBindStudentIdReq implements Serializable {
    private String newId;
    private String oldId;
    private String schoolId;

    public ChangeBindStudentIdReq() {
    }

    public ChangeBindStudentIdReq(String oldId, String newId, String schoolId) {
        this.oldId = oldId;
        this.newId = newId;
        this.schoolId = schoolId;
    }
}
