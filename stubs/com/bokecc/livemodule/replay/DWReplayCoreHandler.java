// Stand-in for the CC live UI module replay core (com.bokecc.livemodule.replay.DWReplayCoreHandler),
// with the short names its callers use. No replay is ever opened, so there is no player and the
// registered listener is never called.
package com.bokecc.livemodule.replay;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

public class DWReplayCoreHandler {

    private static final DWReplayCoreHandler INSTANCE = new DWReplayCoreHandler();

    private static boolean paused;

    private DWReplayRoomListener roomListener;

    private DWReplayCoreHandler() {
    }

    /** The shared handler. */
    public static DWReplayCoreHandler m() {
        return INSTANCE;
    }

    /** Marks the replay view paused (true) or resumed (false). */
    public static void a(boolean pause) {
        paused = pause;
    }

    /** The player of the opened replay; none is opened. */
    public DWReplayPlayer d() {
        return null;
    }

    /** Whether the replay shows the video in a small window; none is opened. */
    public boolean g() {
        return false;
    }

    public void a(DWReplayRoomListener listener) {
        this.roomListener = listener;
    }

    /** Starts playing on the surface; there is nothing to play. */
    public void a(Surface surface) {
    }

    /** Pauses playing; nothing plays. */
    public void k() {
    }

    /** Restarts from a position in ms; there is nothing to play. */
    public void a(int position, boolean startPlay) {
    }
}
