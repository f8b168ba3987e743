// Stand-in for the CC live UI module replay listener (com.bokecc.livemodule.replay.DWReplayRoomListener),
// with the short names its callers use.
package com.bokecc.livemodule.replay;

public interface DWReplayRoomListener {

    void a();

    void b();

    void c();

    void d();

    /** Playback completed. */
    void e();

    /** Buffering percent. */
    void a(int percent);

    /** Total duration in ms. */
    void a(long duration);

    /** Player error code. */
    void b(int code);
}
