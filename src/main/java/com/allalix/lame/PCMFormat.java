/*
 * Pairs each PCM sample format with its byte count per frame and the AudioFormat encoding constant
 * that AudioRecord takes, so buffer sizes and the record setup come from one value.
 */
package com.allalix.lame;

import android.media.AudioFormat;

/**
 * The PCM sample formats the recorder reads from AudioRecord.
 */
public enum PCMFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private final int bytesPerFrame;
    private final int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
