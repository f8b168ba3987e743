/*
 * Carries a single scaleNo string with a getter and setter. The value is never checked.
 */
package com.allalix.haofenshu.mine.entity_v2;

import java.io.Serializable;

public class PsychoNotice implements Serializable{
    private String scaleNo;

    public String getScaleNo() {
        return scaleNo;
    }

    public void setScaleNo(String scaleNo) {
        this.scaleNo = scaleNo;
    }
}
