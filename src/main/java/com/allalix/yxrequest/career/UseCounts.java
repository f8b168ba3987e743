package com.allalix.yxrequest.career;

import java.io.Serializable;

public class UseCounts implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
