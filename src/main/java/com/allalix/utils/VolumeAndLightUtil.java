package com.allalix.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media volume.
 */
public final class VolumeAndLightUtil {
    private VolumeAndLightUtil() {
    }

    /** The current music-stream volume (0 when there is no audio service). */
    public static int getCurrentVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
