package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;

public class QueryUniversityResult implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
