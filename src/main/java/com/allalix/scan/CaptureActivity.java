/*
 * Opens the default camera when the preview surface is created and shows its preview turned 90
 * degrees. It asks for one frame at a time. Each frame is decoded as a QR code on one background
 * thread, and the outcome is posted back to the main thread. A found text ends the activity with
 * that text; no text schedules the next one-shot frame after RETRY_MILLIS. The camera is released
 * when the surface is destroyed, in onPause when the activity is finishing, and in onDestroy.
 * onDestroy also stops the decoder and drops pending posts.
 */
package com.allalix.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.allalix.hfs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a QR code with the back camera (the mine page's "scan" button). The text of the code goes
 * back to the caller as the result's RESULT extra (RESULT_OK); leaving the screen gives
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String RESULT = "result";

    /** Time between two tries on frames without a code. */
    private static final long RETRY_MILLIS = 300L;

    /**
     * Decode results and retry delays are posted here, so camera and activity state change only on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread decodes frames one at a time, and it is the only thread that uses the shared
     * reader.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    /**
     * Set on the main thread once a code is found, so later results are ignored.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // there is none. An open failure throws a RuntimeException, and both cases end in the
            // toast and finish.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // Only the on-screen preview is rotated; the frame bytes keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot means one frame per request, so frames never pile up faster than they are
            // decoded.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.capture_no_camera, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * One preview frame (NV21: its first width*height bytes are the luminance) is decoded off the
     * main thread; without a code the next frame is asked for a little later.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size is read here on the main thread, while the camera is certainly open,
        // and passed into the task.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoder.execute(() -> {
            String text = decode(data, width, height);
            handler.post(() -> {
                // A result that arrives after a code was found, or while the activity is
                // finishing, is dropped.
                if (done || isFinishing()) {
                    return;
                }
                if (text != null) {
                    done = true;
                    setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
                    finish();
                } else if (camera != null) {
                    // The camera may be released during the delay, so it is checked again before
                    // asking for a frame.
                    handler.postDelayed(() -> {
                        if (camera != null) {
                            camera.setOneShotPreviewCallback(this);
                        }
                    }, RETRY_MILLIS);
                }
            });
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            // The crop is the whole frame with no mirroring. For example, 1280x720 reads the first
            // 921600 luminance bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Reset after every attempt, successful or not, so no state carries over to the next
            // frame.
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause that is not a finish keeps the camera. surfaceDestroyed releases it when the
        // surface goes away.
        if (isFinishing()) {
            releaseCamera();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        decoder.shutdownNow();
        // Pending posts are removed so no retry touches the camera after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no further frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
