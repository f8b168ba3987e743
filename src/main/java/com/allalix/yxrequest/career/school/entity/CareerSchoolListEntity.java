package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class CareerSchoolListEntity implements Serializable {
    private String list;

    public String getList() {
        return list;
    }
}
