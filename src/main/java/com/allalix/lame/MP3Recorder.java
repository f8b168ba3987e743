/*
 * Records mono 16-bit microphone audio at 44100 Hz and passes it to a DataEncodeThread that writes
 * MP3 to the given file. start3 sets up AudioRecord and the encoder, starts recording and spawns a
 * high-priority thread. That thread reads sample chunks, queues them for encoding and updates an
 * RMS volume. stop only clears the volatile recording flag. The reading thread then stops and
 * releases AudioRecord and asks the encoder to drain, flush and close. While the flag is set,
 * another start3 call does nothing.
 */
package com.allalix.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    /**
     * Upper bound used by getClampedVolume and reported by getMaxVolume.
     */
    private static final int MAX_VOLUME = 2000;
    private static final int MONO_CHANNEL = 1;

    //发送端语音采样率
    public static final int SAMPLE_RATE = 44100;
    //声道模式
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    //编码格式
    private static final PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;
    //MP3质量设置
    private static final int MP3_QUALITY = 7;
    //比特率
    private static final int BIT_RATE = 32;
    /**
     * Chunk size in frames: the buffer is rounded up to a multiple of it, and AudioRecord notifies
     * the encoder every this many frames.
     */
    private static final int FRAME_SAMPLES = 160;

    //语音缓存
    private short[] audioBuffer;
    private int bufferSize;
    private DataEncodeThread encodeThread;
    private AudioRecord audioRecord = null;
    private volatile boolean recording = false;//正在录制

    private File outputFile;

    private int volume;

    public MP3Recorder(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * 初始化录音参数
     *
     * @throws IOException
     */
    private void initRecorder() throws IOException {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat());
        int bytesPerFrame = PCM_FORMAT.getBytesPerFrame();
        // Rounding example: a minimum of 3584 bytes at 2 bytes per frame is 1792 frames; 1792 %
        // 160 is 32, so 128 frames are added to reach 1920 frames, and bufferSize becomes 3840
        // bytes.
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % FRAME_SAMPLES != 0) {
            frameSize += (FRAME_SAMPLES - frameSize % FRAME_SAMPLES);
            bufferSize = frameSize * bytesPerFrame;
        }

        //创建音频录制对象
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE, CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat(),
                bufferSize);

        // The array length equals bufferSize, which is a byte count, and each read below asks for
        // up to that many samples.
        audioBuffer = new short[bufferSize];

        IRecorder.init(SAMPLE_RATE, MONO_CHANNEL, SAMPLE_RATE, BIT_RATE, MP3_QUALITY);

        /*
         * 创建编码线程是为了防止，实时传输的时候不停息的调用编码方法，对线程
		 * 造成“拥挤”，形成噪音，特意开启一条线程，采用缓冲区策略，将录音数据存入缓冲区，
		 * 编码线程再从缓冲区取出数据处理
		 */
        encodeThread = new DataEncodeThread(outputFile, bufferSize);
        //开始线程
        encodeThread.start();

        /*
         * 录音监听回调
         */
        audioRecord.setRecordPositionUpdateListener(encodeThread,
                encodeThread.getHandler());
        // At 44100 Hz a period of 160 frames fires about every 3.6 ms, and each callback encodes
        // one queued chunk.
        audioRecord.setPositionNotificationPeriod(FRAME_SAMPLES);
    }

    /**
     * 停止录制
     */
    public void stop() {
        recording = false;
    }

    /**
     * 获取录音振幅
     *
     * @return
     */
    public int getVolume() {
        return volume;
    }

    public int getClampedVolume() {
        if (this.volume >= MAX_VOLUME) {
            return MAX_VOLUME;
        } else {
            return volume;
        }
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start3() throws IOException {

        if (recording) {
            return;
        }
        // Set before init so that overlapping calls return early; it is reset if init fails.
        recording = true;

        try {
            initRecorder();
        } catch (IOException e) {
            recording = false;
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            throw e;
        }
        audioRecord.startRecording();

        new Thread() {

            @Override
            public void run() {
                //设置线程权限
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (recording) {
                    // With a short array, read returns a number of samples, which is passed on as
                    // both the task length and the volume count.
                    int bytesRead = audioRecord.read(audioBuffer, 0, bufferSize);
                    if (bytesRead > 0) {
                        encodeThread.addTask(audioBuffer, bytesRead);
                        //调用computeVolume获取振幅
                        computeVolume(audioBuffer, bytesRead);
                    }
                }
                // release and finalize audioRecord
                audioRecord.stop();
                // Reached only after stop clears the flag, so the release happens on this thread
                // after its last read.
                audioRecord.release();
                audioRecord = null;
                // stop the encoding thread and try to wait
                // until the thread finishes its job
                encodeThread.requestStop();
            }

            // 取出buffer内容，计算平方和的均方根作为振幅
            private void computeVolume(short[] buffer, int r) {
                double sum = 0;
                for (int i = 0; i < r; i++) {
                    // Each product is at most 32768 squared, which fits in an int; the running sum
                    // is kept as a double.
                    sum += buffer[i] * buffer[i];
                }
                if (r > 0) {
                    // RMS example: samples 3 and -4 give a sum of 25; 25 / 2 = 12.5, whose square
                    // root is about 3.54, stored as 3.
                    volume = (int) Math.sqrt(sum / r);
                }
            }
        }.start();

    }

}
