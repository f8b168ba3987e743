/*
 * Keeps one countdown timer in a static field. startTimer and cancelTimer act on the most recently
 * created timer and do nothing before createTimer has run.
 */
package com.allalix.hfs.raise.timeline.util;

public class CountTimeUtils {
    private static TimeCount timer;

    public static void createTimer(long millInUnit, long countInUnit, TimeCount.OnFinishListener listener) {
        timer = new TimeCount(millInUnit, countInUnit, listener);
    }

    public static void startTimer() {
        if (timer != null) {
            timer.start();
        }
    }

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
