/*
 * Small static helpers shared by the live-class screens, in three groups: reading screen size from
 * the default display, switching an activity's window into sticky immersive full-screen, and
 * turning millisecond spans or timestamps into short Chinese labels. The label helpers are pure
 * arithmetic over the given longs, except where they read ShieldUtil.isShielded() or the current
 * day's end from DateUtils.
 */
package com.allalix.live.gensee.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.utils.DateUtils;

public class Utils {

    /**
     * Fills a fresh DisplayMetrics from the default display of the Application's WindowManager and
     * returns its height in pixels; getScreenWidth does the same for width.
     */
    public static int getScreenHeight(Application application) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Application application) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static void setImmersiveMode(Activity activity) {
        // Nothing happens for a null activity or below API 19, where the sticky immersive flag is
        // not available.
        if (activity != null && Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static String formatCountdown(long interval) {
        // Each format string takes a number and a unit suffix, which formatDuration supplies.
        String format = ShieldUtil.isShielded() ? "距领取截止%d%s" : "距离停售%d%s";
        return formatDuration(interval, format);
    }

    /**
     * Only one unit set is shown: whole days if at least one, else hours plus minutes. For
     * 90,000,000 ms day is 1, so the day suffix is used. For 5,400,000 ms day is 0, hour 1, minute
     * 30, giving the hour-and-minute suffix. For 30,000 ms hour and minute are both 0, so hour 0
     * with only the hour suffix.
     */
    public static String formatDuration(long interval, String format) {

        // Zero yields null rather than a string, so callers must handle null.
        if (interval == 0) {
            return null;
        }
        long day = interval / (24 * 60 * 60 * 1000);
        if (day >= 1) {
            return String.format(format, day, "天");
        }
        long leftInterval = interval % (24 * 60 * 60 * 1000);
        long hour = leftInterval / (60 * 60 * 1000);
        leftInterval = leftInterval % (60 * 60 * 1000);
        long minute = leftInterval / (60 * 1000);
        if (minute >= 1) {
            return String.format(format, hour, "小时" + minute + "分");
        } else {
            return String.format(format, hour, "小时");
        }
    }

    /**
     * currentTime is passed in instead of being read here, but the today/tomorrow boundaries still
     * come from DateUtils.getTodayEndMillis(), so those branches depend on the real clock.
     */
    public static String getClassTimeText(long startTime, long endTime, long currentTime) {
        StringBuilder sb = new StringBuilder();
        // Integer division rounds toward zero before the +1. A start 3.5 days away gives 3 + 1 =
        // 4, shown as "4" days later if no earlier branch matched.
        long days = (startTime - currentTime) / (24 * 60 * 60 * 1000) + 1;
        // Also true for classes that already started, since the difference is then negative;
        // endTime then decides between the ended and in-class labels.
        if (startTime - currentTime < 10 * 60 * 1000) {
            if (endTime < currentTime) {
                sb.append("已经结束");
            } else {
                sb.append("正在上课");
            }
        } else if (startTime < DateUtils.getTodayEndMillis()) {
            sb.append("今天").append(DateUtils.formatTime(startTime, "HH:mm")).append("上课");
        } else if (startTime < DateUtils.getTodayEndMillis() + 24 * 60 * 60 * 1000) {
            sb.append("明天").append(DateUtils.formatTime(startTime, "HH:mm")).append("上课");
        } else if (days < 10 && days > 0) {
            sb.append((int) (days)).append("天后上课");
        } else {
            sb.append(DateUtils.formatTime(startTime, "MM月dd日")).append("上课");
        }
        return sb.toString();
    }

    /**
     * True from 10 minutes before start until endTime. With now = 0, start = 599,999 and end = 1
     * it is true; start = 600,000 is false.
     */
    public static boolean isWithinStartWindow(long startTime, long endTime, long now) {
        return startTime < now + 10 * 60 * 1000 && endTime > now;
    }
}
