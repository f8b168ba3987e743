/*
 * Wraps Glide's RequestManager and RequestBuilder so options chain directly on a request. Each
 * with() overload passes its argument to the matching Glide.with, which ties the requests to that
 * context, activity, fragment or view. GlideRequests holds the manager and starts one GlideRequest
 * for each load or asBitmap call. A GlideRequest holds one mutable builder: each option method
 * replaces it with the result of applying a RequestOptions and returns the same object, so options
 * build up in call order. into() ends the chain and hands the request to its target.
 */
package com.allalix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide with request options chained on the request (what Glide's generated API gives):
 * GlideApp.with(view).load(url).override(w, h).into(imageView).
 */
public final class GlideApp {

    /**
     * Only static entry points; no instances.
     */
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(Activity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests with(FragmentActivity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests with(Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.with(view));
    }

    /** Starts requests. */
    public static final class GlideRequests {
        /**
         * Every GlideRequest created by this object starts from this manager.
         */
        private final RequestManager manager;

        GlideRequests(RequestManager manager) {
            this.manager = manager;
        }

        /**
         * Drawable requests; for bitmaps use asBitmap() and then call load on the returned
         * request.
         */
        public GlideRequest<Drawable> load(Object model) {
            return new GlideRequest<>(manager.load(model));
        }

        /**
         * No model is set yet, so load(model) must follow before into().
         */
        public GlideRequest<Bitmap> asBitmap() {
            return new GlideRequest<>(manager.asBitmap());
        }
    }

    /** One request and its options. */
    public static final class GlideRequest<T> {
        /**
         * Not final, because each option call replaces it with the builder the apply or load call
         * returns.
         */
        private RequestBuilder<T> builder;

        GlideRequest(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        /**
         * Keeping the returned builder instead of the old one makes sure each option takes effect;
         * options are applied in the order they are called.
         */
        private GlideRequest<T> apply(RequestOptions options) {
            builder = builder.apply(options);
            return this;
        }

        /**
         * Sets or replaces the model; this is the step that gives a request started by asBitmap()
         * its source.
         */
        public GlideRequest<T> load(Object model) {
            builder = builder.load(model);
            return this;
        }

        public GlideRequest<T> override(int width, int height) {
            return apply(RequestOptions.overrideOf(width, height));
        }

        /**
         * One size for both sides: override(200) means 200×200.
         */
        public GlideRequest<T> override(int size) {
            return apply(RequestOptions.overrideOf(size));
        }

        public GlideRequest<T> downsample(DownsampleStrategy strategy) {
            return apply(RequestOptions.downsampleOf(strategy));
        }

        public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
            return apply(RequestOptions.diskCacheStrategyOf(strategy));
        }

        public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
            return apply(RequestOptions.bitmapTransform(transformation));
        }

        public GlideRequest<T> dontAnimate() {
            return apply(RequestOptions.noAnimation());
        }

        public GlideRequest<T> placeholder(int resId) {
            return apply(RequestOptions.placeholderOf(resId));
        }

        public GlideRequest<T> placeholder(Drawable drawable) {
            return apply(RequestOptions.placeholderOf(drawable));
        }

        public GlideRequest<T> error(int resId) {
            return apply(RequestOptions.errorOf(resId));
        }

        public GlideRequest<T> centerCrop() {
            return apply(RequestOptions.centerCropTransform());
        }

        public GlideRequest<T> fitCenter() {
            return apply(RequestOptions.fitCenterTransform());
        }

        /**
         * Set on the builder itself rather than through RequestOptions.
         */
        public GlideRequest<T> listener(RequestListener<T> listener) {
            builder = builder.listener(listener);
            return this;
        }

        /**
         * Starts loading into the view; the returned target can be used to clear or cancel the
         * request later.
         */
        public ViewTarget<ImageView, T> into(ImageView view) {
            return builder.into(view);
        }

        /**
         * For custom targets, such as a bitmap target; the same target object is returned.
         */
        public <Y extends Target<T>> Y into(Y target) {
            return builder.into(target);
        }
    }
}
