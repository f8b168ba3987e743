package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

public class CpResults implements Serializable {
    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
