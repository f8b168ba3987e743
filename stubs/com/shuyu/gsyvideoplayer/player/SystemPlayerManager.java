// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player.SystemPlayerManager): plays through the platform's
// android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

public class SystemPlayerManager implements IPlayerManager {
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    @Override
    public void prepare(Context context, String source, Map<String, String> headers, boolean looping,
                        Events events) throws Exception {
        release();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        prepared = false;
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            events.onPrepared();
        });
        mp.setOnCompletionListener(p -> events.onCompletion());
        mp.setOnErrorListener((p, what, extra) -> {
            events.onError(what, extra);
            return true;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> events.onBufferingUpdate(percent));
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) events.onBufferingStart();
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) events.onBufferingEnd();
            return false;
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> events.onVideoSizeChanged(width, height));
        Uri uri = Uri.parse(source);
        if (headers != null && !headers.isEmpty()) {
            mp.setDataSource(context, uri, headers);
        } else {
            mp.setDataSource(context, uri);
        }
        mp.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void start() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) positionMs);
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer == null || !prepared) return;
        boolean playing = mediaPlayer.isPlaying();
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        if (!playing) mediaPlayer.pause();
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            mp.setOnPreparedListener(null);
            mp.setOnCompletionListener(null);
            mp.setOnErrorListener(null);
            mp.release();
        }
    }
}
