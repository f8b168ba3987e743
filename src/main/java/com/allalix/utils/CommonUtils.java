package com.allalix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Number formatting, screen sizes, device and app facts used across the screens.
 */
public final class CommonUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClickTime;

    private CommonUtils() {
    }

    // ---- numbers ----

    /** value rounded half up to at most digits decimals, without trailing zeros: 90.0 gives "90". */
    public static String formatNumber(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /** At most two decimals: 85.25 gives "85.25", 85.50 gives "85.5". */
    public static String formatNumber(double value) {
        return formatNumber(value, 2);
    }

    public static String formatNumber(String value) {
        return formatNumber(parseFloat(value, 0f));
    }

    /** Exactly digits decimals, rounded half up: (12.5, 2) gives "12.50". */
    public static String formatDecimal(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatFloat(double value) {
        return formatNumber(value, 2);
    }

    /** A score with at most one decimal. */
    public static String formatScore(double value) {
        return formatNumber(value, 1);
    }

    public static String formatPrice(double value) {
        return formatNumber(value, 2);
    }

    public static String formatAmount(double value) {
        return formatNumber(value, 2);
    }

    /** A ratio 0..1 as a percent number with at most one decimal: 0.8567 gives "85.7". */
    public static String formatRatio(double ratio) {
        return formatNumber(ratio * 100, 1);
    }

    /** Counts from ten thousand on in 万: 12345 gives "1.2万". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return formatNumber(count / 10000.0, 1) + "万";
    }

    // ---- float amounts (prices of the member popups) ----

    /**
     * A price as shown: at most two decimals, no trailing zeros, read from the float's own digits
     * (12.9f gives "12.9", not the double widening's 12.899999...): 99.0f gives "99".
     */
    public static String getDisplayString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return formatNumber(Double.parseDouble(Float.toString(value)), 2);
    }

    public static float parseFloat(String text, float defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The items' texts joined by separator. */
    public static String join(Collection<?> items, char separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items == null ? Collections.emptyList() : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isMobileNumber(String text) {
        return isPhoneNumber(text);
    }

    /**
     * The option letters of an objective answer, upper case and in order ("c,a" gives "AC"), as
     * the error book's practice compares them with the options chosen; null gives "".
     */
    public static String sortOptionLetters(String answer) {
        if (answer == null) {
            return "";
        }
        StringBuilder letters = new StringBuilder();
        for (char c : answer.toUpperCase().toCharArray()) {
            if (c >= 'A' && c <= 'Z' && letters.indexOf(String.valueOf(c)) < 0) {
                letters.append(c);
            }
        }
        char[] sorted = letters.toString().toCharArray();
        java.util.Arrays.sort(sorted);
        return new String(sorted);
    }

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }

    // ---- screen ----

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** Pixels to dp on the app's display (the reverse of dp2px). */
    public static int px2dp(float px) {
        return (int) (px / android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** A tablet: the screen's smallest width is 600dp or more. */
    public static boolean isPad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    // ---- device and apps ----

    /** The device's first non-loopback IPv4 address, or "" without a network. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            // no interfaces to read
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
