package com.allalix.hfs.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Answer code 14: the app's data must be loaded anew, so the app restarts from its launch screen
 * (at most once in a few seconds, however many requests answer so).
 */
public class ToLoading {

    private static final long MIN_INTERVAL_MS = 5000L;
    private static long lastShown = -MIN_INTERVAL_MS;

    private final Context context;

    public ToLoading(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show() {
        synchronized (ToLoading.class) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastShown < MIN_INTERVAL_MS) {
                return;
            }
            lastShown = now;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
