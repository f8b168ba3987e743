/*
 * Stores the wall-clock time of the latest markStart call in a static field that all callers
 * share.
 */
package com.allalix.hfs;

public class LauncherTime {
    private static final String TAG = "LauncherTime";
    private static long startTime = 0;

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void log(String str) {
    }
}
