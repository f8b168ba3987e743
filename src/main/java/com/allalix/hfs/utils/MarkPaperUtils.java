package com.allalix.hfs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws answer sheet and paper pictures into bitmaps: each picture is loaded (through an optional
 * transformation that marks it) and the pictures are put one under the other. Loads block, so
 * call off the main thread.
 */
public class MarkPaperUtils {

    /** The answer sheet picture at url, marked by transformation when one is given. */
    public static Bitmap drawAnswerSheet(Context context, String url, Transformation<Bitmap> transformation) throws Exception {
        return createBitmap(context, Collections.singletonList(url), transformation);
    }

    /**
     * All pictures at urls, one under the other on a white ground as wide as the widest; null
     * when there are no urls.
     */
    public static Bitmap createBitmap(Context context, List<String> urls, Transformation<Bitmap> transformation) throws Exception {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        List<Bitmap> parts = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (String url : urls) {
            RequestBuilder<Bitmap> request = Glide.with(context.getApplicationContext()).asBitmap().load(url);
            if (transformation != null) {
                request = request.transform(transformation);
            }
            Bitmap part = request.submit().get();
            parts.add(part);
            width = Math.max(width, part.getWidth());
            height += part.getHeight();
        }
        if (parts.size() == 1) {
            return parts.get(0);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, (width - part.getWidth()) / 2f, top, null);
            top += part.getHeight();
        }
        return result;
    }
}
