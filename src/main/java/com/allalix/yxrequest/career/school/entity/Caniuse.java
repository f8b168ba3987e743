package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class Caniuse implements Serializable {
    private String data;
    private String msg;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
