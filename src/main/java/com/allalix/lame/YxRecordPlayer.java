/*
 * Plays recorded audio files through one shared MediaPlayer held by a lazily created singleton.
 * play resets the player, installs listeners, sets the path and prepares asynchronously. The
 * prepared callback starts playback, and completion or error resets the player and notifies the
 * caller's listener. pause and resume share a paused flag, so resume only restarts playback that
 * this class paused. release frees the player and clears the singleton, so the next getInstance
 * builds a new one.
 */
package com.allalix.lame;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public final class YxRecordPlayer {
    private MediaPlayer player;
    private boolean paused;

    private static YxRecordPlayer instance;

    private void setListeners(final OnPlayRecordListener listener) {
        if (player.isPlaying()) {
            player.stop();
        }
        // Reset returns the player to its idle state, which setDataSource requires.
        player.reset();
        player.setOnCompletionListener(mp -> {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.reset();
            if (listener != null) {
                listener.onComplete();
            }
        });

        player.setOnErrorListener((mp, what, extra) -> {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.reset();
            if (listener != null) {
                listener.onError();
            }
            // Returning false makes MediaPlayer also call the completion listener, so a caller
            // gets onError followed by onComplete.
            return false;
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins here, once asynchronous preparation has finished.
                mp.start();
            }
        });
    }

    private YxRecordPlayer() {
        player = new MediaPlayer();
    }

    public static YxRecordPlayer getInstance() {
        synchronized (YxRecordPlayer.class) {
            if (instance == null) {
                instance = new YxRecordPlayer();
            }
        }
        return instance;
    }

    public void release() {
        if (player.isPlaying()) {
            player.stop();
        }
        player.reset();
        player.release();
        synchronized (YxRecordPlayer.class) {
            // Clears the shared instance only if it still points to this object, so the next
            // getInstance creates a fresh player.
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            player.start();
        }
    }

    public void stop() {
        if (player.isPlaying()) {
            player.stop();
        }
    }

    public void play(String path, final OnPlayRecordListener listener) {
        // A null or empty path does nothing. An IOException resets the player and reports
        // onError.
        if (!TextUtils.isEmpty(path)) {
            setListeners(listener);
            try {
                player.setDataSource(path);
                player.prepareAsync();
            } catch (IOException e) {
                player.reset();
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    public void play(String path) {
        play(path, null);
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            // Set only when playback was actually running, so resume does nothing after stop or
            // completion.
            paused = true;
        }
    }

    public interface OnPlayRecordListener {
        void onError();

        void onComplete();
    }
}
