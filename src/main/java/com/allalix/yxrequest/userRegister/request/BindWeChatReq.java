package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindWeChatReq implements Serializable {

    public BindWeChatReq() {
    }

    public BindWeChatReq(String arg0, boolean arg1) {
    }
}
