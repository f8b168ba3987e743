package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class TokenPwdReq implements Serializable {

    public TokenPwdReq() {
    }

    public TokenPwdReq(String arg0, String arg1) {
    }
}
