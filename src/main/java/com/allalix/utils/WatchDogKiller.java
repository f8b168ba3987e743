package com.allalix.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's finalizer watchdog, which kills the app with a TimeoutException when a
 * finalize() runs long on a slow device. Where the runtime has no such daemon nothing happens.
 */
public final class WatchDogKiller {

    private static final String TAG = "WatchDogKiller";

    private WatchDogKiller() {
    }

    public static void kill() {
        try {
            Class<?> daemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = daemon.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            Method stop = daemon.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchdog);
        } catch (Throwable t) {
            Log.w(TAG, "finalizer watchdog not stopped: " + t);
        }
    }
}
