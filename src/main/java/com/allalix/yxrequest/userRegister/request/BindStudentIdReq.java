/*
 * Carries one code string set by the constructor; it is null with the empty constructor.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindStudentIdReq implements Serializable {
    private String code;

    public BindStudentIdReq() {
    }

    public BindStudentIdReq(String code) {
        this.code = code;
    }
}
