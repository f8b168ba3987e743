package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class LoginReq implements Serializable {

    public LoginReq() {
    }

    public LoginReq(String arg0, String arg1, int arg2) {
    }
}
