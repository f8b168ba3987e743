/*
 * Wraps one userTag string, read through its getter only.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class UserTag implements Serializable {
    private String userTag;

    public String getUserTag() {
        return userTag;
    }
}
