// Stand-in for the CC live UI module core (com.bokecc.livemodule.live.DWLiveCoreHandler), with the
// short names its callers use. No room is ever entered, so there is no document view, nothing
// plays, and the registered listeners are never called.
package com.bokecc.livemodule.live;

public class DWLiveCoreHandler {

    private static final DWLiveCoreHandler INSTANCE = new DWLiveCoreHandler();

    private static boolean paused;

    private DWLiveRoomListener roomListener;
    private DWLiveRTCListener rtcListener;
    private DWLiveChatListener chatListener;

    private DWLiveCoreHandler() {
    }

    /** The shared handler. */
    public static DWLiveCoreHandler l() {
        return INSTANCE;
    }

    /** Marks the live view paused (true) or resumed (false). */
    public static void c(boolean pause) {
        paused = pause;
    }

    /** Whether the room has a document view; no room is entered. */
    public boolean e() {
        return false;
    }

    /** Whether the room shows the video in a small window; no room is entered. */
    public boolean g() {
        return false;
    }

    public void a(DWLiveRoomListener listener) {
        this.roomListener = listener;
    }

    public void a(DWLiveRTCListener listener) {
        this.rtcListener = listener;
    }

    public void a(DWLiveChatListener listener) {
        this.chatListener = listener;
    }
}
