/*
 * Read-only holder of one string field, zh; no setter or constructor assigns it.
 */
package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;

public class Subjects implements Serializable {
    private String zh;

    public String getZh() {
        return zh;
    }
}
