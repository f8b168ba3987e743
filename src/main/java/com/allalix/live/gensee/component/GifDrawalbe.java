/*
 * Animated drawable built from a GIF stream. The constructor sizes its bounds from the image
 * header scaled by scale, rewinds the stream and decodes every frame with its delay through
 * GifHelper. Each frame tick goes through run, which notifies the registered UpdateUIListen
 * callbacks. scheduleSelf stops the animation when no listener is registered, so frames only
 * advance while someone listens. The listener list is guarded by the drawable's own lock.
 */
package com.allalix.live.gensee.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GifDrawalbe extends AnimationDrawable {

    private Context context;

    private List<UpdateUIListen> listeners;

    private AtomicBoolean loaded;

    /**
     * Bound to the looper of the thread that constructs the drawable. A message whose obj is true
     * starts the animation. Returning false lets the handler continue its normal dispatch.
     */
    private Handler handler = new Handler(msg -> {
        if ((boolean) msg.obj) {
            start();
        }
        return false;
    });

    public boolean isLoaded() {
        return loaded.get();
    }

    public GifDrawalbe(Context context, int resId) {
        this(context, context.getResources().openRawResource(resId));
    }

    /**
     * Shared by all instances. A 90x60 image gets bounds 120x80, since 3/2.25 is about 1.333.
     */
    public static double scale = 3 / 2.25;

    public GifDrawalbe(Context context, InputStream inputStream) {
        this.context = context;
        loaded = new AtomicBoolean(false);
        listeners = new ArrayList<>();
        setOneShot(false);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions; the stream is then reset so that decodeFrames starts reading
        // from the first byte.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        setBounds(0, 0, (int) (options.outWidth * scale), (int) (options.outHeight * scale));
        try {

            inputStream.reset();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        decodeFrames(inputStream);
        invalidateSelf();
    }

    public void addListener(UpdateUIListen listen) {
        synchronized (this) {
            if (!listeners.contains(listen)) listeners.add(listen);
        }
    }

    public void removeListener(UpdateUIListen listen) {
        synchronized (this) {
            listeners.remove(listen);
        }
    }

    GifHelper decoder;

    public void play(boolean autoPlay) {
        loaded.get();
        if (autoPlay) {
            start();
        }
    }

    private void decodeFrames(InputStream inputStream) {
        synchronized (this) {
            // Decoding runs at most once. A result with zero frames leaves loaded false and adds
            // no frames.
            if (loaded.get()) return;
            GifHelper decoder = new GifHelper();
            decoder.read(inputStream);

            if (decoder.getFrameCount() <= 0) {
                loaded.set(false);
                return;
            }
            Resources resources = context.getResources();
            // The first frame comes from getFirstFrame and the rest from nextFrame in order, each
            // paired with its delay by index.
            addFrame(new BitmapDrawable(resources, decoder.getFirstFrame()), decoder.getDelay(0));
            for (int i = 1; i < decoder.getFrameCount(); i++) {
                addFrame(new BitmapDrawable(resources, decoder.nextFrame()), decoder.getDelay(i));
            }
            loaded.set(true);
        }
    }

    @Override
    public void run() {
        super.run();
        invalidateSelf();
        synchronized (this) {
            for (UpdateUIListen listen : listeners) {
                listen.onUpdate();
            }
        }
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        synchronized (this) {
            // With no listeners the next frame is not scheduled and the animation stops. Otherwise
            // the frame runnable is posted for the uptime given by when.
            if (listeners.size() <= 0) {
                stop();
                return;
            }
        }
        handler.postAtTime(what, when);
    }

    public interface UpdateUIListen {

        void onUpdate();
    }

}
