/*
 * A serializable wrapper of a single page string, read through getPage.
 */
package com.allalix.yxrequest.action;

import java.io.Serializable;

public class VipCenterPageData implements Serializable {
    private String page;

    public String getPage() {
        return page;
    }
}
