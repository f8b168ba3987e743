// Stand-in for the CC live UI module room listener (com.bokecc.livemodule.live.DWLiveRoomListener).
package com.bokecc.livemodule.live;

public interface DWLiveRoomListener {

    /** Room title. */
    void showRoomTitle(String title);

    /** The user was removed from the room. */
    void onKickOut();

    /** Number of users in the room. */
    void showRoomUserNum(int number);

    void onSwitchVideoDoc(boolean video);
}
