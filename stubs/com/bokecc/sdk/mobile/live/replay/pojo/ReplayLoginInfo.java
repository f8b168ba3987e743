// Stand-in for the CC live-video SDK replay login data
// (com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo).
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Only stored here; the SDK's replay login sends these values.
 */
public class ReplayLoginInfo {

    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String viewerName;
    private String viewerToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }
}
