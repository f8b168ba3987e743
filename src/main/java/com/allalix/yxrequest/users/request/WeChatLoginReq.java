package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class WeChatLoginReq implements Serializable {

    public WeChatLoginReq() {
    }

    public WeChatLoginReq(String arg0, int arg1) {
    }
}
