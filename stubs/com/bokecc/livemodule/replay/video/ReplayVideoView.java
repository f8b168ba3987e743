// Stand-in for the CC live UI module replay video view
// (com.bokecc.livemodule.replay.video.ReplayVideoView): an empty layout; no replay is ever opened,
// so nothing plays and the progress listener is never called.
package com.bokecc.livemodule.replay.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReplayVideoView extends RelativeLayout {

    /** Told to show (true) or hide (false) the loading progress. */
    public interface OnProgressListener {
        void onShowProgress(boolean show);
    }

    private OnProgressListener progressListener;

    public ReplayVideoView(Context context) {
        super(context);
    }

    public ReplayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /** Starts playing; there is nothing to play. */
    public void start() {
    }

    public void resume() {
    }

    /** Pauses playing; nothing plays. */
    public void pause() {
    }

    /** Shows the loading progress; nothing loads, so the listener is not told. */
    public void showProgress() {
    }

    /** Releases the player; none was made. */
    public void destroy() {
    }
}
