package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class CareerSchoolListEntity implements Serializable {
    private int code;
    private String data;
    private String list;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }
}
