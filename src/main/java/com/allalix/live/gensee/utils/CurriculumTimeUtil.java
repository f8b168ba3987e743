/*
 * Converts between the YearMonth and YearMonthDay entities and java.util.Calendar for
 * calendar-grid arithmetic and date text. The entities use 1-based months while Calendar months
 * are 0-based, so the private setters subtract 1 and the readers add 1. Field numbers 1, 2 and 5
 * are Calendar.YEAR, MONTH and DAY_OF_MONTH. Day shifts go through a Calendar so that month and
 * year ends carry over, month shifts use plain integer arithmetic, and the week-grid helpers
 * combine daysInMonth with weekday indexes where Sunday is 0. The format methods that take an
 * entity return an empty string for null.
 */
package com.allalix.live.gensee.utils;

import com.allalix.live.gensee.entity.TimeInterval;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class CurriculumTimeUtil {
    /**
     * Chinese weekday labels indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday is index 0.
     */
    private static String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    @NotNull
    public static YearMonthDay minusDays(@NotNull YearMonthDay day, @NotNull TimeInterval interval) {
        // Negates the interval and reuses plusDays, so subtracting 3 days is adding -3.
        return plusDays(day, newInterval(-interval.getInterval()));
    }

    @NotNull
    public static YearMonthDay plusDays(@NotNull YearMonthDay day, @NotNull TimeInterval interval) {
        Calendar calendar = Calendar.getInstance();
        setCalendarToDay(calendar, day);
        // Calendar.add rolls over month and year ends; for example, 2024/01/31 plus 1 day gives
        // 2024/02/01.
        calendar.add(5, interval.getInterval());
        return fromCalendar(calendar);
    }

    public static String formatYearMonth(YearMonth month) {
        // Year and month are joined with no separator, so 2024 and 3 give "202403". The year stays
        // as it is because padTwoDigits only pads values below 10.
        return month != null ? "" + padTwoDigits(month.getYear()) + padTwoDigits(month.getMonth()) : "";
    }

    public static int daysInMonth(@NotNull YearMonth month) {
        Calendar calendar = Calendar.getInstance();
        setCalendarToMonth(calendar, month);
        // The calendar sits on day 1 of the month, so the actual maximum day of month is the
        // month's length, for example 29 for 2024/02.
        return calendar.getActualMaximum(5);
    }

    public  static int firstWeekdayOfMonth(@NotNull YearMonth month) {
        Calendar calendar = Calendar.getInstance();
        setCalendarToDay(calendar, firstDayOfMonth(month));
        return weekdayIndex(calendar);
    }

    public static int lastWeekdayOfMonth(@NotNull YearMonth month) {
         Calendar calendar = Calendar.getInstance();
         setCalendarToDay(calendar, lastDayOfMonth(month));
         return weekdayIndex(calendar);
    }
    public static int weekCountOfMonth(@NotNull YearMonth month) {
        // Counts the rows of a Sunday-first week grid, where the leading blank cells, the days and
        // the trailing blank cells add up to a multiple of 7. Example: a 31-day month starting on
        // Wednesday (3) and ending on Friday (5) gives (3 + 31 + 1) / 7 = 5.
        return (firstWeekdayOfMonth(month) + daysInMonth(month) + (6 - lastWeekdayOfMonth(month))) / 7;
    }
    @NotNull
    public static YearMonthDay lastDayOfMonth(@NotNull YearMonth month) {
       return new YearMonthDay(month.getYear(), month.getMonth(), daysInMonth(month));
    }
    public static    String formatDate(YearMonthDay day) {
        return day != null ? String.valueOf(day.getYear()) + "/" + String.valueOf(padTwoDigits(day.getMonth())+ "/" + padTwoDigits(day.getDate())) : "";

    }
    @NotNull
    public  static TimeInterval monthsBetween(@NotNull YearMonth month, @NotNull YearMonth otherMonth) {
        // Positive when month is later than otherMonth; for example, 2024/03 against 2023/11 gives
        // 12 + (3 - 11) = 4.
        int months = (month.getYear() - otherMonth.getYear()) * 12 + (month.getMonth() - otherMonth.getMonth());
        return new TimeInterval(months);
    }

    public static   String formatDateCompact(YearMonthDay day) {
        // Same fields as formatDate without the slashes, for example "20240305".
        return day != null ? String.valueOf(day.getYear()) + String.valueOf(padTwoDigits(day.getMonth()) + padTwoDigits(day.getDate())) : "";
    }

    public static final YearMonth toYearMonth(@NotNull YearMonthDay day) {
        return new YearMonth(day.getYear(), day.getMonth());
    }

    @NotNull
    public static YearMonth minusMonths(@NotNull YearMonth month, @NotNull TimeInterval interval) {
        return plusMonths(month, new TimeInterval(-interval.getInterval()));
    }

    @NotNull
    public static YearMonth plusMonths(@NotNull YearMonth month, @NotNull TimeInterval interval) {
        // Works on a month count in which month 12 of year Y equals month 0 of year Y+1, so a
        // remainder of 0 is turned back into December of the year before. Example: 2024/01 minus 2
        // gives 24287, which divides into 2023 with remainder 11, so the result is 2023/11.
        int totalMonths = month.getYear() * 12 + month.getMonth() + interval.getInterval();
        int year = totalMonths / 12;
        int monthOfYear = totalMonths - year * 12;
        if(monthOfYear==0){
            year-=1;
            monthOfYear=12;
        }
        return new YearMonth(year, monthOfYear);
    }

    @NotNull
    public static YearMonth currentYearMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is 0-based, hence the + 1.
        return new YearMonth(calendar.get(1), calendar.get(2) + 1);
    }

    @NotNull
    public static YearMonthDay resolveDay(@NotNull YearMonth month, int dayIndex) {
        int days = daysInMonth(month);
        // dayIndex is 0-based, so index 0 is day 1. Out-of-range indexes are resolved through
        // plusDays: -1 gives the last day of the previous month, and in a 30-day month, 30 gives
        // day 1 of the next month.
        if(dayIndex>=0&&days>dayIndex) {
            return new YearMonthDay(month.getYear(),month.getMonth(),dayIndex+1);
        }else {
            // 超出本月范围时从月初或月末推算
            return  dayIndex<0?plusDays(firstDayOfMonth(month),new TimeInterval(dayIndex)):plusDays(lastDayOfMonth(month),new TimeInterval(dayIndex-daysInMonth(month)+1));
        }
    }

    private static int weekdayIndex(@NotNull Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this maps Sunday to 0
        // and Saturday to 6, matching weekdayNames.
        int index = dayOfWeek - 1;
        return index;
    }

    public static  YearMonthDay withDay(@NotNull YearMonth month, int date) {
        return new YearMonthDay(month.getYear(), month.getMonth(), date);
    }

    public static YearMonthDay today() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return new YearMonthDay(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
    }

    @NotNull
    public static YearMonthDay firstDayOfMonth(@NotNull YearMonth month) {
        return new YearMonthDay(month.getYear(), month.getMonth(), 1);
    }

    private static void setCalendarToMonth(@NotNull Calendar calendar, YearMonth month) {
        // Only year, month and day are set; the time of day from Calendar.getInstance is kept, and
        // the callers read only date fields.
        calendar.set(month.getYear(), month.getMonth() - 1, 1);
    }

    private  static void setCalendarToDay(@NotNull Calendar calendar, YearMonthDay day) {
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDate());
    }

    private static YearMonthDay fromCalendar(@NotNull Calendar calendar) {
        return new YearMonthDay(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
    }

    public static Calendar toCalendar(YearMonthDay day) {
        // The text is built without zero padding, for example "2024-3-5", which the yyyy-MM-dd
        // pattern still parses.
        String date =day.getYear()+"-"+day.getMonth()+"-"+day.getDate();
        SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarDate=Calendar.getInstance();
        try {
            calendarDate.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  calendarDate;

    }
    @NotNull
    public static TimeInterval newInterval(int interval) {
        return new TimeInterval(interval);
    }

    public   static String formatYearMonthSlash(YearMonth month) {
        if (month != null) {
            // padTwoDigits leaves a four-digit year unchanged, so 2024 and 3 give "2024/03".
            String year = padTwoDigits(month.getYear());
            return year + "/" + padTwoDigits(month.getMonth());
        } else {
            return "";
        }
    }

    public   static String formatWeekdayDate(YearMonthDay day) {
        String weekDate="";
        Date formateDate=null;
        if (day != null) {

            String date =day.getYear()+"-"+day.getMonth()+"-"+day.getDate();
            SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                formateDate =simpleDateFormat.parse(date);
                Calendar getCalendar = Calendar.getInstance();
                getCalendar.setTime(formateDate);
                // Produces month, day and weekday; for example, 2024-03-05 gives "03月05日(周二)". If
                // parsing fails, weekDate stays empty and the empty string is returned.
                weekDate =padTwoDigits(getCalendar.get(Calendar.MONTH)+1)+"月"+padTwoDigits(getCalendar.get(Calendar.DAY_OF_MONTH))+"日"+"("+weekdayNames[getCalendar.get(Calendar.DAY_OF_WEEK)-1]+")"    ;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return String.valueOf(weekDate);
        }


        return "";
    }

    public static String padTwoDigits(int value) {
        // Only values below 10 get a leading zero: 5 gives "05" and 12 stays "12".
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    /** "yyyy/MM/dd" of the last day of the month (month 1-based), e.g. 2024, 2 gives "2024/02/29". */
    public static String lastDayOfMonthText(int year, int month) {
        return formatDate(lastDayOfMonth(new YearMonth(year, month)));
    }

    /** Millis at 00:00:00.000 of a "yyyy/MM/dd" day; 0 when the text is not a day. */
    public static long dayStartMillis(String day) {
        try {
            return dayStartMillis(new SimpleDateFormat("yyyy/MM/dd").parse(day));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Millis at 23:59:59.999 of a "yyyy/MM/dd" day; 0 when the text is not a day. */
    public static long dayEndMillis(String day) {
        try {
            return dayEndMillis(new SimpleDateFormat("yyyy/MM/dd").parse(day));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Keeps the date of the given Date in the default time zone and sets the time fields to the
     * first millisecond of that day.
     */
    public static long dayStartMillis(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same as dayStartMillis(Date), but with the last millisecond of the day.
     */
    public static long dayEndMillis(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
