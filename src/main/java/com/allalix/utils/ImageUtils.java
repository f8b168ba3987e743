/*
 * Converts between drawables, bitmaps, compressed bytes and Base64, rewrites image files as JPEG
 * in the cache directory, and blurs bitmaps. The two loadImage methods only forward to GlideUtil.
 * The blur is separable: a horizontal pass writes a scratch array, and a vertical pass reads it
 * back into the first array. The result equals a square box average whose window is clipped at the
 * image edges.
 */
package com.allalix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers and image loading.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Uses the GlideUtil variant that shows the placeholder while loading and again on failure.
     */
    public static void loadImage(Context context, Object url, int placeholderRes, ImageView view) {
        GlideUtil.loadImage(context, url, placeholderRes, view);
    }

    public static void loadImage(Context context, Object url, ImageView view) {
        GlideUtil.loadImage(context, url, view);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy, so changes to it show in the drawable
        // too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, such as
        // a ColorDrawable; clamping to 1 makes a 1×1 bitmap instead of failing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw so the drawable fills the whole bitmap. They stay
        // changed on the drawable afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** PNG bytes of the bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The image at path saved again as JPEG of the given quality in the app's cache; the new
     * file's path, or the original path when that fails.
     */
    public static String compressImage(String path, int quality, Context context) {
        // decodeFile returns null for a missing or non-image file; the original path then comes
        // back unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        // The name comes from the current time in milliseconds, so each call normally writes a
        // different file.
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality runs from 0 to 100; lower values give smaller, lossier files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    /** A box blur of the given radius in pixels (a new bitmap). */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        // Copies into a mutable ARGB_8888 bitmap so the source stays untouched and setPixels is
        // allowed. A radius below 1 returns this copy unblurred.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One int per pixel; a 1000×1000 image needs about 4 MB for each of the two arrays.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // Horizontal into out, then vertical from out back into pixels, so pixels holds the final
        // result and no third array is needed.
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // Horizontal passes walk h rows of w pixels; vertical passes walk w columns of h pixels,
        // using the same loop.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the image, and n counts the pixels actually read. With
                // r = 2 and i = 0, only k = 0..2 are averaged, so n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha positive: 0xFF000000 gives 255, not -1.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel, alpha included, is averaged on its own with integer division: red
                // values 10 and 11 over n = 2 give 10.
                int value = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }

    /** The bitmap compressed in the given format, as Base64 (no line breaks). */
    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest setting for lossy formats; PNG ignores it.
        bitmap.compress(format, 100, out);
        // NO_WRAP keeps the whole encoding on one line.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** JPEG at quality 80, as Base64: smaller, for images handed to web pages. */
    public static String compressToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas are not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** The bitmap of Base64 image data, or null when it is not an image. */
    public static Bitmap base64ToBitmap(String base64) {
        // Null or empty input gives null before any decoding.
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException and gives null. Valid Base64 that
            // is not an image makes decodeByteArray return null.
            byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
