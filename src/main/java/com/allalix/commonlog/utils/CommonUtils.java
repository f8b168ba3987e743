/*
 * Android device and parsing helpers: the IMEI, ANDROID_ID and Wi-Fi MAC, screen size, tablet
 * detection, lenient string-to-number parsing, and a device identifier built from the three IDs.
 * getDeviceId hashes the concatenation of IMEI, ANDROID_ID and MAC with MD5Utils, appends the raw
 * IMEI after a '|', and caches the result in a static field. Each ID getter returns "" instead of
 * null when its value is unavailable.
 */
package com.allalix.commonlog.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class CommonUtils {

    /**
     * 获取设备标识号imei
     * <p/>
     * 需要权限 android.permission.READ_PHONE_STATE
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The empty default covers a missing TelephonyManager. Exceptions from getDeviceId, such
        // as a SecurityException without READ_PHONE_STATE, are logged and leave the value empty.
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                imei = tm.getDeviceId();
            } catch (Exception e) {
                Log.d("getIMEI", e.getMessage());
            }

            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        }
        return imei;
    }

    /**
     * 获取设备标识号android_id
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(id)) {
            return "";
        }

        return id;
    }

    /**
     * 获取屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 字符串 -> Int
     */
    public static int parseIntOrDefault(String str, int def) {
        // Null or "" returns def without logging. Malformed text such as "12a" or an out-of-range
        // value such as "3000000000" throws NumberFormatException, which is logged and yields def.
        if (TextUtils.isEmpty(str)) {
            return def;
        }

        int i = def;
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.d("parseString2Int", e.getMessage());
        }

        return i;
    }

    /**
     * 字符串 -> Long
     */
    public static long parseLongOrDefault(String str, long def) {
        // Same rules as parseIntOrDefault, over the long range.
        if (TextUtils.isEmpty(str)) {
            return def;
        }

        long l = def;
        try {
            l = Long.parseLong(str);
        } catch (NumberFormatException e) {
            Log.d("parseString2Long", e.getMessage());
        }

        return l;
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; both the LARGE and XLARGE size classes count as
        // a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Filled by the first getDeviceId call and reused afterwards, whichever Context later calls
     * pass.
     */
    private static String cachedDeviceId;

    /**
     * 获取设备标识
     */
    public static String getDeviceId(Context context) {
        String deviceId;

        // A computed value always contains '|', so once stored it is never empty and is never
        // recomputed.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            String imei = getImei(context);
            String androidId = getAndroidId(context);
            String macAddress = getMacAddress2(context);

            String value;
            try {
                // Gives 32 uppercase hex characters. With imei "", androidId "abc" and mac "",
                // only "abc" is hashed and the result ends with a bare "|".
                value = MD5Utils.md5((imei + androidId + macAddress).getBytes("utf-8"), true);
            } catch (UnsupportedEncodingException e) {
                Log.d("getDeviceId", e.getMessage());
                value = "";
            }

            deviceId = String.format(Locale.getDefault(), "%s|%s", value, imei);

            cachedDeviceId = deviceId;
        } else {
            deviceId = cachedDeviceId;
        }

        return deviceId;
    }

    /**
     * 防止获取mac地址生产fc的报错
     */
    private static String getMacAddress2(Context context){

        if (context == null){  //防止因为context为null导致崩溃
            return "";
        }

        String mac;
        try {
            // When getConnectionInfo returns null, the next line throws a NullPointerException
            // that the catch turns into "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
            } else {
                mac = null;
            }
        } catch (java.lang.NullPointerException e) {
            return "";
        }
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        return mac;
    }

}
