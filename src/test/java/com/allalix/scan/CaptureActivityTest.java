package com.allalix.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scanner hands the text of a QR code in the camera's frame back to the page that asked
 * for it; a frame without a code keeps it scanning.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static final int SIZE = 240;

    @Test
    public void codeInTheFrameIsTheResult() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);

        scanner.onPreviewFrame(new byte[SIZE * SIZE * 3 / 2], camera);
        settle();
        assertFalse(scanner.isFinishing());

        scanner.onPreviewFrame(frameOf("https://127.0.0.1/bind?code=42"), camera);
        settle();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("https://127.0.0.1/bind?code=42",
                shadowOf(scanner).getResultIntent().getStringExtra(CaptureActivity.RESULT));
    }

    /** An NV21 frame whose luminance plane shows the QR code of text (black on white). */
    private static byte[] frameOf(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                frame[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
