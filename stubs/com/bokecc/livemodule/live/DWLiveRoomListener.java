// Stand-in for the CC live UI module room listener (com.bokecc.livemodule.live.DWLiveRoomListener),
// with the short method names its callers use.
package com.bokecc.livemodule.live;

public interface DWLiveRoomListener {

    /** Room title. */
    void a(String title);

    /** The user was removed from the room. */
    void a();

    /** Room state changed. */
    void a(int state);

    void onSwitchVideoDoc(boolean video);
}
