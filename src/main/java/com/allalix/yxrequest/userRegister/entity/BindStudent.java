package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class BindStudent implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
