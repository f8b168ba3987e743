package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class SendMsgReq implements Serializable {

    public SendMsgReq() {
    }

    public SendMsgReq(int arg0, String arg1, String arg2) {
    }
}
