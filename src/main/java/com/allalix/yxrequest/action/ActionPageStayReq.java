/*
 * Serializable request body for the page-stay report in ActionService, holding a page name and an
 * int type; both are set in the constructor and can be changed through setters.
 */
package com.allalix.yxrequest.action;

import java.io.Serializable;

public class ActionPageStayReq implements Serializable {

    private String page;
    private int type;

    public ActionPageStayReq(String page, int type) {
        this.page = page;
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
