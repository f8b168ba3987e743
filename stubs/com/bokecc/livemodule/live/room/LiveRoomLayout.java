// Stand-in for the CC live UI module room layout (com.bokecc.livemodule.live.room.LiveRoomLayout);
// only its status listener is used.
package com.bokecc.livemodule.live.room;

public class LiveRoomLayout {

    /** Room status callbacks, with the short names their callers use. */
    public interface LiveRoomStatusListener {

        /** The user was kicked out. */
        void c();

        /** Exit requested. */
        void a();

        /** Full-screen toggle. */
        void b();

        void a(int state);

        /** Video and document switched. */
        void a(boolean switched);
    }
}
