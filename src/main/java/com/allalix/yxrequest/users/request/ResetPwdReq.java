package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class ResetPwdReq implements Serializable {

    public ResetPwdReq() {
    }

    public ResetPwdReq(int arg0, String arg1, String arg2) {
    }
}
