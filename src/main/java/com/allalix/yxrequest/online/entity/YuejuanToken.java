/*
 * Read-only holder of one token string, with no setter.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;

public class YuejuanToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

}
