/*
 * A serializable holder of one phone string that can be both read and replaced.
 */
package com.allalix.yxrequest.activities.entity;

import java.io.Serializable;

public class FollowerPhone implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
