/*
 * Read-only pair of a URL and a show flag, exposed through two getters.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class InviteeStatus implements Serializable{
    private String url;
    private boolean show;

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }
}
