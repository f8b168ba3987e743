package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindStudentIdReq implements Serializable {

    public BindStudentIdReq() {
    }

    public BindStudentIdReq(String arg0) {
    }
}
