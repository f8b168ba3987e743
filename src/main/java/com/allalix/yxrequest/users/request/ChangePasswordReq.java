package com.allalix.yxrequest.users.request;

import java.io.Serializable;

public class ChangePasswordReq implements Serializable {

    public ChangePasswordReq() {
    }

    public ChangePasswordReq(String arg0, String arg1) {
    }
}
