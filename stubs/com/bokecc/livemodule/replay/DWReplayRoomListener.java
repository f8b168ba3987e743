// Stand-in for the CC live UI module replay listener
// (com.bokecc.livemodule.replay.DWReplayRoomListener).
package com.bokecc.livemodule.replay;

public interface DWReplayRoomListener {

    /** The replay player is prepared. */
    void videoPrepared();

    /** The video started rendering. */
    void startRending();

    void bufferStart();

    void bufferEnd();

    /** Playback completed. */
    void onPlayComplete();

    /** Buffering percent. */
    void updateBufferPercent(int percent);

    /** Total duration in ms. */
    void showVideoDuration(long duration);

    /** Player error code. */
    void onPlayError(int code);
}
