package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class CheckPwdMsgReq implements Serializable {

    public CheckPwdMsgReq() {
    }

    public CheckPwdMsgReq(int arg0, String arg1, String arg2) {
    }
}
