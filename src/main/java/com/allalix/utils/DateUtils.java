package com.allalix.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times (epoch milliseconds) as the screens show them, in the device's time zone.
 */
public final class DateUtils {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** 2024-03-05 */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** 2024-03-05 14:30 */
    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** The calendar day as 20240305, the same for every moment of that day. */
    public static String toDayString(long millis) {
        return format(millis, "yyyyMMdd");
    }

    /** A duration as HH:mm:ss (mm:ss under an hour); negative counts as zero. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** Whole minutes of a duration, rounded down. */
    public static long toMinutes(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static long startOfDay(long millis) {
        Calendar calendar = calendar(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long millis) {
        return startOfDay(millis) == startOfDay(System.currentTimeMillis());
    }

    /** The last millisecond of today. */
    public static long getTodayEndMillis() {
        return startOfDay(System.currentTimeMillis()) + DAY_MILLIS - 1;
    }

    /** Calendar days from start to end (negative when end is earlier). */
    public static int getDaysBetween(long start, long end) {
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY_MILLIS);
    }

    public static int getInterval(long start, long end) {
        return getDaysBetween(start, end);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public static int getDayOfWeek(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_WEEK);
    }

    /** 日 to 六 for Calendar.SUNDAY to SATURDAY (callers put 周 before it). */
    public static String getWeekName(int dayOfWeek) {
        return WEEK_NAMES[((dayOfWeek - 1) % 7 + 7) % 7];
    }

    public static String getWeekDay(long millis) {
        return getWeekName(getDayOfWeek(millis));
    }

    /** 周日 to 周六. */
    public static String getWeekday(long millis) {
        return "周" + getWeekDay(millis);
    }

    public static String getWeekText(long millis) {
        return getWeekday(millis);
    }

    public static String getWeek(long millis) {
        return getWeekday(millis);
    }
}
