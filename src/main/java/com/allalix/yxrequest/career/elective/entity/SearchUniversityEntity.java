package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

public class SearchUniversityEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
