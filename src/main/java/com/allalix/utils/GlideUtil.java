package com.allalix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading through Glide: into a view with placeholders, rounded, as a GIF, or as a bitmap
 * on the calling (background) thread. Loads for a finished activity are skipped.
 */
public final class GlideUtil {

    private static final String TAG = "GlideUtil";

    private GlideUtil() {
    }

    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(context);
    }

    public static void loadImage(Context context, Object url, ImageView view) {
        loadImage(context, url, view, new RequestOptions());
    }

    public static void loadImage(Context context, Object url, ImageView view, RequestOptions options) {
        RequestManager manager = with(context);
        if (manager != null && view != null) {
            manager.load(url).apply(options == null ? new RequestOptions() : options).into(view);
        }
    }

    /** The picture at its own size (no downscaling to the view), e.g. a tall course poster. */
    public static void loadRawImage(Context context, Object url, ImageView view) {
        loadImage(context, url, view, new RequestOptions().override(Target.SIZE_ORIGINAL));
    }

    /** The placeholder drawable shows while loading and when the load fails. */
    public static void loadImage(Context context, Object url, int placeholderRes, ImageView view) {
        loadImage(context, url, view, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    /** As loadImage with a placeholder, the picture drawn through transform. */
    public static void loadImage(Context context, Object url, int placeholderRes, ImageView view, Transformation<Bitmap> transform) {
        loadImageWithTransforms(context, url, placeholderRes, view, transform);
    }

    /** As loadImage with a placeholder, the picture drawn through the transforms in order. */
    @SafeVarargs
    public static void loadImageWithTransforms(Context context, Object url, int placeholderRes, ImageView view,
                                               Transformation<Bitmap>... transforms) {
        loadImage(context, url, view, new RequestOptions().placeholder(placeholderRes).error(placeholderRes).transforms(transforms));
    }

    /** A plain colour while loading, the error drawable when the load fails. */
    public static void loadImage(Context context, Object url, int placeholderColor, int errorRes, ImageView view) {
        loadImage(context, url, view, new RequestOptions()
                .placeholder(new ColorDrawable(placeholderColor)).error(errorRes));
    }

    public static void loadImageWithPlaceholder(Context context, Object url, int placeholderRes, ImageView view) {
        loadImage(context, url, placeholderRes, view);
    }

    public static void loadImageWithPlaceholder(Context context, Object url, int placeholderColor, int errorRes,
                                                ImageView view) {
        loadImage(context, url, placeholderColor, errorRes, view);
    }

    public static void displayImage(Context context, Object url, int placeholderRes, ImageView view) {
        loadImage(context, url, placeholderRes, view);
    }

    public static void displayImage(Context context, Object url, ImageView view, RequestOptions options) {
        loadImage(context, url, view, options);
    }

    /** Loads with options, telling listener (may be null) how the load ended. */
    public static void loadImage(Context context, Object url, ImageView view, RequestOptions options,
                                 RequestListener<Drawable> listener) {
        loadImageWithListener(context, url, view, listener, options);
    }

    public static void loadImageWithListener(Context context, Object url, ImageView view,
                                             RequestListener<Drawable> listener) {
        loadImageWithListener(context, url, view, listener, new RequestOptions());
    }

    public static void loadImageWithListener(Context context, Object url, ImageView view,
                                             RequestListener<Drawable> listener, RequestOptions options) {
        RequestManager manager = with(context);
        if (manager != null && view != null) {
            manager.load(url).apply(options == null ? new RequestOptions() : options).listener(listener).into(view);
        }
    }

    /**
     * Rounded corners of radiusDp; corners is the mask of corners the callers mean (15 = all four),
     * all four are rounded.
     */
    public static void loadRoundImage(Context context, Object url, float radiusDp, int corners, int placeholderRes,
                                      ImageView view) {
        int radius = Math.max(1, Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density));
        loadImage(context, url, view, new RequestOptions().transform(new RoundedCorners(radius))
                .placeholder(placeholderRes).error(placeholderRes));
    }

    public static void loadRoundedImage(Context context, Object url, float radiusDp, int corners, int placeholderRes,
                                        ImageView view) {
        loadRoundImage(context, url, radiusDp, corners, placeholderRes, view);
    }

    public static void loadGif(Context context, int resId, ImageView view) {
        RequestManager manager = with(context);
        if (manager != null && view != null) {
            manager.asGif().load(resId).into(view);
        }
    }

    /**
     * The image as a bitmap at most size pixels wide and high (Target.SIZE_ORIGINAL: as it is).
     * Blocks: call it off the main thread. Null when the load fails.
     */
    public static Bitmap loadBitmap(Context context, Object url, int size) {
        RequestManager manager = with(context);
        if (manager == null) {
            return null;
        }
        try {
            return manager.asBitmap().load(url).submit(size, size).get();
        } catch (Exception e) {
            Log.w(TAG, "bitmap load failed: " + url, e);
            return null;
        }
    }

    /** The image as a drawable at its own size. Blocks like loadBitmap; null when the load fails. */
    public static Drawable loadDrawable(Context context, Object url) {
        RequestManager manager = with(context);
        if (manager == null) {
            return null;
        }
        try {
            return manager.load(url).submit().get();
        } catch (Exception e) {
            Log.w(TAG, "drawable load failed: " + url, e);
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, Object url) {
        return loadBitmap(context, url, Target.SIZE_ORIGINAL);
    }

    /** The bitmap scaled by ratio (0.5 = half the width and height). Blocks like loadBitmap. */
    public static Bitmap loadScaledBitmap(Context context, Object url, float ratio) {
        Bitmap bitmap = loadBitmap(context, url);
        if (bitmap == null || ratio <= 0 || ratio == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
