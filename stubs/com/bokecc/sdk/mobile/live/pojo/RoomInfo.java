// Stand-in for the CC live-video SDK room data (com.bokecc.sdk.mobile.live.pojo.RoomInfo).
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private final String name;

    public RoomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
