package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class BindWeChatPhoneMsgReq implements Serializable {

    public BindWeChatPhoneMsgReq() {
    }

    public BindWeChatPhoneMsgReq(int arg0, String arg1, String arg2, String arg3) {
    }
}
