package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class ChangStudentReq implements Serializable {

    public ChangStudentReq() {
    }

    public ChangStudentReq(String arg0) {
    }
}
