package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable {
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
