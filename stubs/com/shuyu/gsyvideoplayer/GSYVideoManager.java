// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager): the one media engine all player views
// share, the player view it currently serves, and the play tag/position of that view.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.Map;

public class GSYVideoManager implements IPlayerManager.Events {
    private static GSYVideoManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IPlayerManager player;
    /**
     * This stub keeps a single listener. The library also tracks a last listener for the view that
     * a full-window player was opened from.
     */
    private GSYVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -22;
    private int videoWidth;
    private int videoHeight;
    private float speed = 1f;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    /** Stops and drops the engine; the player view it served goes back to its idle state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoPlayer current = manager.listener;
        manager.listener = null;
        manager.releaseMediaPlayer();
        if (current != null) current.onCompletion();
    }

    /** Pauses the video being played, if any. */
    public static void onPause() {
        GSYVideoPlayer current = instance().listener;
        if (current != null) current.onVideoPause();
    }

    /** Whether the activity shows a player in full-window mode. */
    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    /** Leaves full-window mode if the context's activity is in it; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer full = findFullPlayer(activityOf(context));
        if (full == null) return false;
        full.clearFullscreenLayout();
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static GSYVideoPlayer findFullPlayer(Activity activity) {
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return null;
        View full = content.findViewById(GSYVideoPlayer.FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /** The player view the engine reports to. */
    public GSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYVideoPlayer player) {
        listener = player;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String tag) {
        playTag = tag == null ? "" : tag;
    }

    /** The list position of the playing view, or a negative value when none plays. */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    /** Drops any earlier video and starts preparing url on a new engine. */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping, float speed,
                        boolean cache, File cachePath) {
        releaseMediaPlayer();
        this.speed = speed;
        String source = url;
        if (cache) {
            ICacheManager cacheManager = CacheFactory.getCacheManager();
            if (cacheManager != null) source = cacheManager.resolve(context, url, cachePath);
        }
        player = PlayerFactory.getPlayManager();
        try {
            // This stub prepares synchronously on the calling thread. The library hands preparing,
            // like its other engine calls, to its own background handler thread.
            player.prepare(context.getApplicationContext(), source, headers, looping, this);
        } catch (Exception e) {
            Debuger.printfError("prepare failed: " + e);
            onError(-1, 0);
        }
    }

    public void setDisplay(Surface surface) {
        if (player != null) player.setSurface(surface);
    }

    public void start() {
        if (player != null) player.start();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public void seekTo(long positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) player.setSpeed(speed);
    }

    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playPosition = -22;
        playTag = "";
        videoWidth = videoHeight = 0;
    }

    @Override
    public void onPrepared() {
        main.post(() -> {
            if (speed != 1f) setSpeed(speed);
            if (listener != null) listener.onPrepared();
        });
    }

    @Override
    public void onCompletion() {
        main.post(() -> {
            if (listener != null) listener.onAutoCompletion();
        });
    }

    @Override
    public void onError(int what, int extra) {
        main.post(() -> {
            if (listener != null) listener.onError(what, extra);
        });
    }

    @Override
    public void onBufferingUpdate(int percent) {
        main.post(() -> {
            if (listener != null) listener.onBufferingUpdate(percent);
        });
    }

    @Override
    public void onBufferingStart() {
        main.post(() -> {
            if (listener != null) listener.onBuffering(true);
        });
    }

    @Override
    public void onBufferingEnd() {
        main.post(() -> {
            if (listener != null) listener.onBuffering(false);
        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        main.post(() -> {
            videoWidth = width;
            videoHeight = height;
            if (listener != null) listener.onVideoSizeChanged();
        });
    }
}
