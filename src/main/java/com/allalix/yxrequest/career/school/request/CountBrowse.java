/*
 * Body of SchoolService.countBrowse: an int type and a targetId, and the constructor takes type
 * first.
 */
package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;

public class CountBrowse implements Serializable {
    private String targetId;
    private int type;

    public CountBrowse() {
    }

    public CountBrowse(int type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }
}
