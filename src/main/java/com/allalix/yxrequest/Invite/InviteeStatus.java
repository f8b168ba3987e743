/*
 * Serializable holder for the invitee status that InviteService returns: a background image URL,
 * left and right H5 values with their image URLs, a link URL, an int type and a show flag.
 */
package com.allalix.yxrequest.Invite;

import java.io.Serializable;

public class InviteeStatus implements Serializable {
    private String bgImageUrl;
    private String leftH5;
    private String leftImageUrl;
    private String rightH5;
    private String rightImageUrl;
    /**
     * Every String getter here returns "" in place of null, so callers need no null check; type
     * and show stay at 0 and false when never set.
     */
    public String getBgImageUrl() {
        return bgImageUrl == null ? "" : bgImageUrl;
    }

    public String getLeftH5() {
        return leftH5 == null ? "" : leftH5;
    }

    public String getLeftImageUrl() {
        return leftImageUrl == null ? "" : leftImageUrl;
    }

    public String getRightH5() {
        return rightH5 == null ? "" : rightH5;
    }

    public String getRightImageUrl() {
        return rightImageUrl == null ? "" : rightImageUrl;
    }
    private String url;

    public int getType() {
        return type;
    }

    private int type;

    public boolean isShow() {
        return show;
    }

    private boolean show;
    public String getUrl() {
        return url == null ? "" : url;
    }
}
