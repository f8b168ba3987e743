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
import android.support.annotation.IntDef;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.allalix.utils.CommonUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * glide 可以自定义某个角不是圆角的图片处理
 * 示例：
 * Glide.with(this)
 * .load(url)
 * .transform(new GlideCustomCircleTransform(this,15, GlideCustomCircleTransform.CORNER_TOP))
 * .into(imageView);
 */
public class GlideCustomCircleTransform extends BitmapTransformation {

    /**
     * Each corner flag is a separate bit, so flags combine with |; CORNER_ALL is 1|2|4|8 = 15.
     */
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
    private int radius = 0;
    private int cornerMode;

    /**
     * 默认圆角4
     */
    public GlideCustomCircleTransform(Context context) {
        this(context, 4, CORNER_ALL);
    }

    /**
     * radius is given in dp and converted to pixels once here; cornerMode is any combination of
     * the CORNER_ bits.
     */
    public GlideCustomCircleTransform(Context context, float radius, @CORNER_MODE int cornerMode) {
        this.radius = CommonUtils.dpToPx(context, radius);
        this.cornerMode = cornerMode;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
       // outWidth and outHeight are ignored; the result always keeps the source bitmap's size.
       return createRoundedBitmap(pool, toTransform, radius, cornerMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius and corner mode are part of the key, so differently rounded copies are cached apart.
        messageDigest.update((getClass().getName() + radius + "-" + cornerMode).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Creates a rounded bitmap with one of the corner modes: {@link #CORNER_ALL},  {@link #CORNER_TOP},
     * {@link #CORNER_BOTTOM}, {@link #CORNER_LEFT}, {@link #CORNER_RIGHT},
     * {@link #CORNER_TOP_LEFT}, {@link #CORNER_TOP_RIGHT}, {@link #CORNER_BOTTOM_LEFT},
     * {@link #CORNER_BOTTOM_RIGHT}, {@link #CORNER_NONE}
     *
     * @param bitmap     the bitmap that you want to rounded.
     * @param radius     the radius of each corner.
     * @param cornerMode the mode of the corner.
     */
    public Bitmap createRoundedBitmap(BitmapPool pool, Bitmap bitmap, int radius, int cornerMode) {
        Bitmap            outputBitmap;
        // Create a new bitmap with same width and height, and prepare canvas to draw.
        try {
            int width  = bitmap.getWidth();
            int height = bitmap.getHeight();
            outputBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            // When no bitmap comes back, a fresh ARGB_8888 bitmap of the same size is made
            // instead.
            if (outputBitmap == null) {
                outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(outputBitmap);
            // Clears every pixel to transparent, so only the mask drawn next can show through.
            canvas.drawARGB(0, 0, 0, 0);

            // Create the paint and draw a round shape to instead of the bitmap.
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            RectF rectF = new RectF(0, 0, width, height);
            // Black only serves as an opaque mask; its colour never reaches the output, because
            // SRC_IN keeps the bitmap's own colours.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // Disable the un-need corner.
            int mode = cornerMode ^ CORNER_ALL;
            // mode holds the corners that must stay square. Example: CORNER_TOP (3) ^ 15 = 12, so
            // both bottom corners are filled back in.
            if ((mode & CORNER_TOP_LEFT) != 0) {
                // Each corner helper paints a radius-by-radius square over that rounded corner,
                // which turns it back into a right angle.
                drawTopLeftCorner(canvas, paint, radius, width, height);
            }
            if ((mode & CORNER_TOP_RIGHT) != 0) {
                drawTopRightCorner(canvas, paint, radius, width, height);
            }
            if ((mode & CORNER_BOTTOM_LEFT) != 0) {
                drawBottomLeftCorner(canvas, paint, radius, width, height);
            }
            if ((mode & CORNER_BOTTOM_RIGHT) != 0) {
                drawBottomRightCorner(canvas, paint, radius, width, height);
            }

            // Draw the bitmap on canvas.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // With SRC_IN, the source bitmap is kept only where the mask was painted, which
            // produces the rounded shape.
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // The input is replaced only after all drawing succeeds. On any exception the original
            // bitmap is returned unchanged.
            bitmap = outputBitmap;
        }catch (Exception e){

        }
        return bitmap;
    }

    /**
     * width and height only place the square; the top-left square needs neither.
     */
    private void drawTopLeftCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(0, 0, radius, radius);
        canvas.drawRect(rect, paint);
    }

    private void drawTopRightCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(width - radius, 0, width, radius);
        canvas.drawRect(rect, paint);
    }

    private void drawBottomLeftCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(0, height - radius, radius, height);
        canvas.drawRect(rect, paint);

    }

    private void drawBottomRightCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(width - radius, height - radius, width, height);
        canvas.drawRect(rect, paint);
    }

    @IntDef({CORNER_ALL, CORNER_TOP, CORNER_BOTTOM, CORNER_LEFT, CORNER_RIGHT,
            CORNER_TOP_LEFT, CORNER_TOP_RIGHT, CORNER_BOTTOM_LEFT, CORNER_BOTTOM_RIGHT,
            CORNER_NONE})
    public @interface CORNER_MODE {
    }

}
