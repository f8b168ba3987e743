package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

/**
 * Body of the partner sign-in: the launch parameters the partner app handed over.
 */
public class LoginEntity implements Serializable {
    private String params;

    public LoginEntity(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
