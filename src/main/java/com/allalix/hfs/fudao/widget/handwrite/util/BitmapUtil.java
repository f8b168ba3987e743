package com.allalix.hfs.fudao.widget.handwrite.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Scaling of the hand-writing board's bitmaps.
 */
public class BitmapUtil {

    /** A copy at percent % of the size, turned by degrees. */
    public static Bitmap createThumbnail(Bitmap src, int percent, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postScale(percent / 100f, percent / 100f);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /** The bitmap scaled to the width, keeping its aspect ratio. */
    public static Bitmap zoomToWidth(Bitmap src, int width) {
        int height = Math.max(1, Math.round(src.getHeight() * (float) width / src.getWidth()));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** The bitmap scaled to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap zoomToFit(Bitmap src, int width, int height) {
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }
}
