package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class SendBindMsgTokenReq implements Serializable {

    public SendBindMsgTokenReq() {
    }

    public SendBindMsgTokenReq(String arg0, String arg1) {
    }
}
