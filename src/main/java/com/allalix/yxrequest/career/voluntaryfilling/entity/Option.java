/*
 * One named choice within a list of query options; only its name is exposed.
 */
package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;

public class Option implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
