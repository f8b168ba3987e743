/*
 * Wraps a Downloader.Callback and re-posts each success or failure to a main-looper Handler. The
 * wrapped callback therefore runs on the main thread, whichever thread reports.
 */
package com.allalix.fudao.cache;

import android.os.Handler;
import android.os.Looper;

import com.allalix.fudao.exception.BaseException;

/**
 * Hands the result of a download to the wrapped callback on the main thread.
 */
public class UIThreadDownloadCallback implements Downloader.Callback {
    private final Downloader.Callback callback;
    /**
     * Bound to the main looper, so the wrapper can be built on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UIThreadDownloadCallback(Downloader.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String filePath) {
        // post always queues, even on the main thread, so the wrapped call runs later, never
        // inside this one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(filePath);
            }
        });
    }

    @Override
    public void onFailure(final BaseException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
