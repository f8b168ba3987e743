package com.allalix.utils;

import android.os.Build;

/**
 * Which Android version the device runs.
 */
public final class APIUtils {
    private APIUtils() {
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
