package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class AccountBalance implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
