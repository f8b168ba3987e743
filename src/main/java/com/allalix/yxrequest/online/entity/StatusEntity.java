/*
 * Write-only holder of a paper id; no getter reads it back.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;

public class StatusEntity implements Serializable {
    private String paperid;

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }
}
