// Stand-in for the CC live UI module replay core (com.bokecc.livemodule.replay.DWReplayCoreHandler).
// No replay is ever opened, so there is no player and the registered listener is never called.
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
    public static DWReplayCoreHandler getInstance() {
        return INSTANCE;
    }

    /** Marks the replay view paused (true) or resumed (false). */
    public static void setPaused(boolean pause) {
        paused = pause;
    }

    /** The player of the opened replay; none is opened. */
    public DWReplayPlayer getPlayer() {
        return null;
    }

    /** Whether the replay has a document view; none is opened. */
    public boolean hasPdfView() {
        return false;
    }

    public void setReplayRoomListener(DWReplayRoomListener listener) {
        this.roomListener = listener;
    }

    /** Starts playing on the surface; there is nothing to play. */
    public void start(Surface surface) {
    }

    /** Pauses playing; nothing plays. */
    public void pause() {
    }

    /** Restarts from a position in ms; there is nothing to play. */
    public void retryReplay(int position, boolean startPlay) {
    }
}
