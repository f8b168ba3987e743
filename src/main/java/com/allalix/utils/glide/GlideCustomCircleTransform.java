package com.allalix.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of an image (radius in dp). Corners are bits: CORNER_TOP_LEFT 1,
 * CORNER_TOP_RIGHT 2, CORNER_BOTTOM_LEFT 4, CORNER_BOTTOM_RIGHT 8; 15 rounds all four.
 */
public class GlideCustomCircleTransform extends BitmapTransformation {

    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;

    private final int radius;
    private final int cornerMode;

    public GlideCustomCircleTransform(Context context) {
        this(context, 4, CORNER_ALL);
    }

    public GlideCustomCircleTransform(Context context, float radiusDp, int cornerMode) {
        this.radius = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                context.getResources().getDisplayMetrics()));
        this.cornerMode = cornerMode;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap output = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        int square = cornerMode ^ CORNER_ALL;
        if ((square & CORNER_TOP_LEFT) != 0) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((square & CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if ((square & CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if ((square & CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(toTransform, rect, rect, paint);
        return output;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCustomCircleTransform && ((GlideCustomCircleTransform) o).radius == radius
                && ((GlideCustomCircleTransform) o).cornerMode == cornerMode;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius + "_" + cornerMode).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + "_" + cornerMode).getBytes(Charset.forName("UTF-8")));
    }
}
