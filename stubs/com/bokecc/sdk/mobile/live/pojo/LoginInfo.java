// Stand-in for the CC live-video SDK live-room login data (com.bokecc.sdk.mobile.live.pojo.LoginInfo).
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Only stored here; the SDK's login sends these values.
 */
public class LoginInfo {

    private String userId;
    private String roomId;
    private String viewerName;
    private String viewerToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }
}
