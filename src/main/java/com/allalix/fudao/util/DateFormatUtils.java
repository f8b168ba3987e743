/*
 * Converts date strings and epoch milliseconds from a fixed input pattern into display patterns,
 * and turns durations into hour and minute text. Each call builds its own SimpleDateFormat with
 * the default locale, so no formatter instance is shared between calls. Parse failures are logged
 * with Timber and, depending on the method, yield an empty string, the literal text null, or the
 * current time.
 */
package com.allalix.fudao.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DateFormatUtils {
    public enum DateType {
        CHINESE_MD_HS,
        HOUR_MINUTE,
        CHINESE_DATE_TIME,
        CHINESE_MD_HS_1
    }

    /**
     * Expects input in yyyy-MM-dd HH:mm:ss form; HOUR_MINUTE, for instance, keeps only the HH:mm
     * part. Any parse error, including null input, returns an empty string.
     */
    public static String formatDateString(DateType dateType, String dateString) {
        String returnDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        DateFormat returnSdf = getDateFormat(dateType);
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = sdf.parse(dateString);
            calendar.setTime(date);
            returnDate = returnSdf.format(calendar.getTime());
        } catch (Exception e) {
            Timber.e(e);
        }
        return returnDate;
    }

    /**
     * Unlike formatDateString this has no try. The timestamp is epoch milliseconds formatted in
     * the default time zone.
     */
    public static String formatTimestamp(DateType dateType, long timestamp) {
        DateFormat returnSdf = getDateFormat(dateType);
        return returnSdf.format(new Date(timestamp));
    }

    /**
     * Returns a new formatter each time because SimpleDateFormat holds mutable state; the default
     * branch uses the same pattern as CHINESE_DATE_TIME.
     */
    private static DateFormat getDateFormat(DateType dateType) {
        String dateFormat;
        switch (dateType) {
            case HOUR_MINUTE:
                dateFormat = "HH:mm";
                break;
            case CHINESE_MD_HS_1:
                dateFormat = "MM.dd HH:mm";
                break;
            case CHINESE_MD_HS:
                dateFormat = "MM月dd日 HH:mm";
                break;
            case CHINESE_DATE_TIME:
                dateFormat = "yyyy年MM月dd日 HH:mm:ss";
                break;
            default:
                dateFormat = "yyyy年MM月dd日 HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(dateFormat, Locale.getDefault());
    }

    /**
     * Expects start~end with the start in yyyy-MM-dd-HH:mm form; only the start is reformatted,
     * and the end is appended unchanged. A start in the current year drops the year and adds the
     * weekday, while other years keep the year. If parsing fails, startTime stays null and the
     * result begins with the text null.
     */
    public static String formatDateRange(String dateString) {
        String[] ss = dateString.split("~");
        String startTime = null;
        String dateFormat = null;
        SimpleDateFormat returnSdf = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);

            Date date = sdf.parse(ss[0]);
            calendar.setTime(date);
            int specifiedYear = calendar.get(Calendar.YEAR);
            if (specifiedYear != currentYear) {
                dateFormat = "yyyy年MM月dd日 HH:mm";
            } else {
                dateFormat = "MM月dd日(E) HH:mm";
            }
            returnSdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
            startTime = returnSdf.format(calendar.getTime());
        } catch (Exception e) {
            Timber.e(e);
        }
        // Input without a ~ has no ss[1], so this line throws ArrayIndexOutOfBoundsException
        // outside the try.
        return String.format("%s~%s", startTime, ss[1]);
    }

    /**
     * On a parse failure the calendar keeps the current time from Calendar.getInstance(), so
     * callers get now rather than an error.
     */
    private static Calendar parseCalendar(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateString));
        } catch (Exception e) {
            Timber.e(e);
        }
        return calendar;
    }

    public static long parseToMillis(String dateString) {
        Calendar calendar = parseCalendar(dateString);
        return calendar.getTimeInMillis();

    }


    public static String formatDuration(long duration) {
        // duration is in milliseconds; after this division ms holds whole seconds.
        long ms = duration / 1000;
        long hour = ms / 3600;
        long minute = ms % 3600 / 60;
        long second = ms % 60;
        StringBuilder builder = new StringBuilder();
        // Output has only hour and minute parts, each left out when zero. 5400000 ms gives
        // 1小时30分钟, and anything under 60000 ms gives an empty string.
        if (hour > 0) {
            builder.append(hour).append("小时");
        }
        if (minute > 0) {
            builder.append(minute).append("分钟");
        }
        return builder.toString();
    }
}
