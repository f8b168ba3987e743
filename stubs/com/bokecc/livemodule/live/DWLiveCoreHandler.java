// Stand-in for the CC live UI module core (com.bokecc.livemodule.live.DWLiveCoreHandler). No room is
// ever entered, so there is no document view, nothing plays, and the registered listeners are never
// called.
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
    public static DWLiveCoreHandler getInstance() {
        return INSTANCE;
    }

    /** Marks the live view paused (true) or resumed (false). */
    public static void setPaused(boolean pause) {
        paused = pause;
    }

    /** Whether the room has a document view; no room is entered. */
    public boolean hasPdfView() {
        return false;
    }

    /** Whether the room lets viewers join the speakers; no room is entered. */
    public boolean isAllowRtc() {
        return false;
    }

    public void setDwLiveRoomListener(DWLiveRoomListener listener) {
        this.roomListener = listener;
    }

    public void setDwLiveRTCListener(DWLiveRTCListener listener) {
        this.rtcListener = listener;
    }

    public void setDwLiveChatListener(DWLiveChatListener listener) {
        this.chatListener = listener;
    }
}
