/*
 * Reads the active network from ConnectivityManager, found through the application context. A null
 * context, a missing service or no active network all count as offline. isWifi also requires that
 * network to be Wi-Fi. The aliases give the same answers under other names.
 */
package com.allalix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online, and on Wi-Fi.
 */
public final class NetWorkStateUtils {

    private NetWorkStateUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Another name for isNetworkConnected.
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // A connected mobile network gives false even though the device is online.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }
}
