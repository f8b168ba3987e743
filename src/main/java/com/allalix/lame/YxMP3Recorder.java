/*
 * Single process-wide entry point for MP3 recording that keeps one MP3Recorder at a time together
 * with its own recording flag.
 */
package com.allalix.lame;

import java.io.File;
import java.io.IOException;

public final class YxMP3Recorder {
    private MP3Recorder recorder;
    private static YxMP3Recorder instance;
    private boolean recording;

    private YxMP3Recorder() {

    }

    public static YxMP3Recorder getInstance() {
        synchronized (YxMP3Recorder.class) {
            if (instance == null) {
                instance = new YxMP3Recorder();
            }
        }
        return instance;
    }

    /**
     * Returns false when the recording could not be started.
     */
    public boolean start(File outFile) {
        // While recording, another start is ignored and reports success; recording continues into
        // the earlier output file.
        if (recording) {
            return true;
        }
        recorder = new MP3Recorder(outFile);
        try {
            recorder.start3();
            recording = true;
        } catch (IOException e) {
            recording = false;
        }
        return recording;
    }

    public void stop() {
        // Stops only when both this flag and the recorder report recording; otherwise nothing
        // changes.
        if (recording && recorder.isRecording()) {
            recorder.stop();
            recording = false;
        }
    }
}
