/*
 * Turns the device's active network into a short label through ConnectivityManager's deprecated
 * NetworkInfo API, hence the suppressed warnings. activeInfo returns null for a null context, a
 * missing service or no active network, and getNetworkType maps every such null to "none". The
 * lookup goes through the application context, so the Context passed in is not kept by the system
 * service.
 */
package com.allalix.commonlog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network the device is on, for the log lines.
 */
public final class NetWorkStateUtils {

    private NetWorkStateUtils() {
    }

    /**
     * "wifi", "mobile", "ethernet", "other", or "none" when there is no connection.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected yet, for example while connecting, also
        // counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            // Any other transport, for example Bluetooth or VPN, is reported as "other".
            default:
                return "other";
        }
    }

    @SuppressWarnings("deprecation")
    static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
