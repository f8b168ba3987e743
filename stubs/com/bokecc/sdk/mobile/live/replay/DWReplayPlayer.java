// Stand-in for the CC live-video SDK replay player (com.bokecc.sdk.mobile.live.replay.DWReplayPlayer):
// an idle player with nothing loaded.
package com.bokecc.sdk.mobile.live.replay;

public class DWReplayPlayer {

    public boolean isPlaying() {
        return false;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public void seekTo(long position) {
    }
}
