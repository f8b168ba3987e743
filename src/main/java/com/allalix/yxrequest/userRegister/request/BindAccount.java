package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindAccount implements Serializable {

    public BindAccount() {
    }

    public BindAccount(String arg0, String arg1, String arg2) {
    }
}
