package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;

public class QueryUniversityResult implements Serializable {
    private String list;

    public String getList() {
        return list;
    }
}
