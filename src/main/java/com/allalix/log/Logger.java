/*
 * Forwards messages to Logcat at debug, info or error level. The one-argument forms use the fixed
 * tag "Logger", and the two-argument forms use the caller's tag. debug, info and error repeat the
 * two-argument d, i and e, and log repeats the one-argument i.
 */
package com.allalix.log;

import android.util.Log;

/**
 * Logcat logging, with or without a tag of the caller's.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    private static String text(Object msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        return String.valueOf(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }
}
