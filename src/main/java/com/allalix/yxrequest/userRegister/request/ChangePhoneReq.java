package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class ChangePhoneReq implements Serializable {

    public ChangePhoneReq() {
    }

    public ChangePhoneReq(String arg0, String arg1) {
    }
}
