package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class BindStudentReq implements Serializable {

    public BindStudentReq() {
    }

    public BindStudentReq(String arg0, String arg1, String arg2) {
    }
}
