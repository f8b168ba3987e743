// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.IPlayerManager): the media engine a video plays
// through.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import java.util.Map;

public interface IPlayerManager {
    /** What the engine reports back. */
    interface Events {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onBufferingUpdate(int percent);

        void onBufferingStart();

        void onBufferingEnd();

        void onVideoSizeChanged(int width, int height);
    }

    /** Starts preparing source asynchronously; events go to events. */
    void prepare(Context context, String source, Map<String, String> headers, boolean looping, Events events)
            throws Exception;

    void setSurface(Surface surface);

    void start();

    void pause();

    void stop();

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void setSpeed(float speed);

    void release();
}
