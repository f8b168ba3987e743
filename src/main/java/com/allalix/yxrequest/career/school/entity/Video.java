/*
 * Exposes a single string field, base, through a getter with no setter.
 */
package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class Video implements Serializable {
    private String base;

    public String getBase() {
        return base;
    }
}
