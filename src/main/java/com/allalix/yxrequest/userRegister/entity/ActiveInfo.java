/*
 * Wraps one studentId string, read through its getter only.
 */
package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class ActiveInfo implements Serializable {
    private String studentId;

    public String getStudentId() {
        return studentId;
    }
}
