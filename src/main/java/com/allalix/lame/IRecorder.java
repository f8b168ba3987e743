package com.allalix.lame;

import android.util.Log;

/**
 * The JNI binding of the LAME MP3 encoder (native library "mp3lame"). The native library is not
 * part of this build: where it is missing, loading is logged and every call throws
 * UnsatisfiedLinkError.
 */
public final class IRecorder {

    static {
        try {
            System.loadLibrary("mp3lame");
        } catch (UnsatisfiedLinkError e) {
            Log.w("IRecorder", "native mp3lame library not available", e);
        }
    }

    private IRecorder() {
    }

    public static native void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality);

    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
