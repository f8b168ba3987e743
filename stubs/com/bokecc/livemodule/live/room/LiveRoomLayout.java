// Stand-in for the CC live UI module room layout (com.bokecc.livemodule.live.room.LiveRoomLayout);
// only its status listener is used.
package com.bokecc.livemodule.live.room;

public class LiveRoomLayout {

    /** Room status callbacks. */
    public interface LiveRoomStatusListener {

        /** The user was kicked out. */
        void kickOut();

        /** Exit requested. */
        void closeRoom();

        /** Full-screen toggle. */
        void fullScreen();

        /** A document scale type was chosen. */
        void onClickDocScaleType(int scaleType);

        /** Video and document switched. */
        void switchVideoDoc(boolean switched);
    }
}
