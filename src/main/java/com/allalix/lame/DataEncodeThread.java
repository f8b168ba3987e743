/*
 * Encodes recorded PCM chunks to MP3 on its own looper thread and writes the result to a file. The
 * recording thread queues copies of sample buffers with addTask. Each periodic AudioRecord
 * notification is delivered through this thread's handler and encodes one queued chunk. start must
 * run before getHandler or requestStop, which otherwise throw IllegalStateException. requestStop
 * posts a message that drains the queue, flushes the encoder's remaining bytes, closes the file
 * and quits the looper.
 */
package com.allalix.lame;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 开启线程进行pcm录音数据读取，handler和msg实现线程间录音数据的交流，调用native方法对pcm数据编码
 *
 */
public class DataEncodeThread extends HandlerThread implements
        AudioRecord.OnRecordPositionUpdateListener {
    private static final int STOP_WHAT = 1;

    // 输出数据文件
    private FileOutputStream output = null;
    private StopHandler handler;
    private byte[] mp3Buffer;

    /**
     * Synchronized because addTask runs on the recording thread while tasks are removed on this
     * thread.
     */
    private List<Task> pendingTasks = Collections.synchronizedList(new ArrayList<Task>());

    private static class StopHandler extends Handler {
        private DataEncodeThread encoder;

        public StopHandler(Looper looper, DataEncodeThread encoder) {
            super(looper);
            this.encoder = encoder;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STOP_WHAT) {
                // Drains the queue in order; the loop ends once the queue is empty or a task of
                // length 0 is taken.
                while (encoder.encodeNextTask() > 0) {
                    // no impl
                }
                // Drops any messages still queued on this handler, including pending position
                // notifications, before the final flush.
                removeCallbacksAndMessages(null);
                encoder.flushToFile();
                // Quitting the looper ends this thread.
                encoder.getLooper().quit();
            }
        }
    }

    /*
     * 编码工作
     */
    public DataEncodeThread(File file, int bufferSize)
            throws FileNotFoundException {
        super("DataEncodeThread");
        output = new FileOutputStream(file);
        // Output buffer sized as 7200 bytes plus 2.5 bytes per input sample; for example, a
        // bufferSize of 3840 gives 7200 + 9600 = 16800 bytes.
        mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
    }

    private void checkStarted() {
        if (handler == null) {
            throw new IllegalStateException();
        }
    }

    private void flushToFile() {
        // Closing the stream and calling IRecorder.close() both sit inside the branch taken when
        // flush returns a positive byte count.
        int outputBufferSize = IRecorder.flush(mp3Buffer);
        if (outputBufferSize > 0) {
            try {
                output.write(mp3Buffer, 0, outputBufferSize);
            } catch (IOException e) {
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
                IRecorder.close();
            }
        }
    }

    private int encodeNextTask() {
        if (pendingTasks.size() > 0) {
            Task task = pendingTasks.remove(0);
            short[] data = task.getSamples();
            int length = task.getLength();
            int readSize = length;
            // The samples array is passed twice, and mp3Buffer is reused on every call, so its
            // bytes are written out before the next encode.
            int encodedSize = IRecorder.encode(data, data, length, mp3Buffer);
            if (encodedSize > 0) {
                try {
                    output.write(mp3Buffer, 0, encodedSize);
                } catch (IOException e) {
                }
            }
            // Returns the sample count of the task taken, or 0 when the queue is empty; that 0 is
            // what ends the drain loop.
            return readSize;
        } else {
            return 0;
        }
    }

    public void onPeriodicNotification(AudioRecord recorder) {
        encodeNextTask();
    }

    public void onMarkerReached(AudioRecord recorder) {
        // NOT used
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper blocks until the new thread's looper exists, so the handler is bound to this
        // thread.
        handler = new StopHandler(getLooper(), this);
    }

    public Handler getHandler() {
        checkStarted();
        return handler;
    }

    public void requestStop() {
        checkStarted();
        handler.sendEmptyMessage(STOP_WHAT);
    }

    public void addTask(short[] data, int length) {
        pendingTasks.add(new Task(data, length));
    }

    private class Task {
        private short[] samples;
        private int length;

        public Task(short[] data, int length) {
            // The copy matters because the recorder reuses one buffer for every read; without it,
            // a queued task could be overwritten before it is encoded.
            this.samples = data.clone();
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getLength() {
            return length;
        }
    }
}
