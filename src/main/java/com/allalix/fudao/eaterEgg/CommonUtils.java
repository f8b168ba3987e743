package com.allalix.fudao.eaterEgg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.TypedValue;

/**
 * Facts about the device the tutoring module reports or lays out by.
 */
public class CommonUtils {

    /** Device code of a phone. */
    public static final int DEVICE_PHONE = 1;
    /** Device code of a pad. */
    public static final int DEVICE_PAD = 2;

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A pad is a device whose smaller screen side is at least 600dp.
     */
    public static boolean isPad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * {@link #DEVICE_PAD} on a pad, {@link #DEVICE_PHONE} otherwise.
     */
    public static int getDeviceCode(Context context) {
        return isPad(context) ? DEVICE_PAD : DEVICE_PHONE;
    }

    /**
     * The Android id of the device ("" when the system gives none).
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
