// Stand-in for the CC live UI module live video view (com.bokecc.livemodule.live.video.LiveVideoView):
// an empty layout; no room is entered, so no stream plays and the state listener is never called.
package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;

public class LiveVideoView extends RelativeLayout {

    /** Video state callbacks. */
    public interface OnVideoStateListener {

        void onLiveStatus(DWLive.PlayStatus status);

        void onPrepared();

        void onBufferStart();

        void onBufferEnd();

        void onBanStream(String reason);

        void onUnbanStream();

        void isPlayedBack(boolean isPlayBack);

        /** Loading started. */
        void onLoadingStart();

        /** Live ended. */
        void onStreamEnd();

        /** Loading finished. */
        void onLoadingEnd();
    }

    private OnVideoStateListener videoStateListener;

    public LiveVideoView(Context context) {
        super(context);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoStateListener(OnVideoStateListener listener) {
        this.videoStateListener = listener;
    }

    /** Starts (or restarts) the stream; there is none to play. */
    public void start() {
    }

    /** Stops the stream; nothing plays. */
    public void stop() {
    }

    /** Resumes the stream after speaking; nothing plays. */
    public void exitRtcMode() {
    }

    /**
     * Makes way for speaking: a video speak pauses the stream, a voice speak mutes it; nothing
     * plays.
     */
    public void enterRtcMode(boolean isVideoRtc) {
    }

    /** Releases the player; none was made. */
    public void destroy() {
    }
}
