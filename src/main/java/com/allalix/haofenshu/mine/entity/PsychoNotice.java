/*
 * Serializable holder for a single scale number string, read and written through one getter and
 * setter.
 */
package com.allalix.haofenshu.mine.entity;

import java.io.Serializable;

public class PsychoNotice implements Serializable {
    private String scaleNo;

    public String getScaleNo() {
        return scaleNo;
    }

    public void setScaleNo(String scaleNo) {
        this.scaleNo = scaleNo;
    }
}
