/*
 * Day and month value types, ordered by year, then month, then day. It also converts them to and
 * from java.util.Date through the default Calendar and time zone. Several top-level functions are
 * alternate names for the same conversion or lookup.
 */
package com.allalix.calendar

import android.view.View
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * A calendar day (month 1..12), in the device's time zone.
 */
data class YearMonthDay(val year: Int, val month: Int, val date: Int) : Comparable<YearMonthDay>, Serializable {

    /**
     * Each calendarOf call builds a fresh Calendar from the same Date, so the three fields agree.
     */
    constructor(day: Date) : this(calendarOf(day).get(Calendar.YEAR),
            calendarOf(day).get(Calendar.MONTH) + 1, calendarOf(day).get(Calendar.DAY_OF_MONTH))

    /**
     * e.g. 2024-02-29 sorts before 2024-03-01 because the month is compared before the date.
     */
    override fun compareTo(other: YearMonthDay): Int =
            compareValuesBy(this, other, { it.year }, { it.month }, { it.date })
}

/** A calendar month (1..12). */
data class YearMonth(val year: Int, val month: Int) : Comparable<YearMonth>, Serializable {
    override fun compareTo(other: YearMonth): Int = compareValuesBy(this, other, { it.year }, { it.month })
}

private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

val YearMonthDay.yearMonth: YearMonth
    get() = YearMonth(year, month)

/** Midnight at the start of the day. */
fun YearMonthDay.toDate(): Date = Calendar.getInstance().apply {
    // clear zeroes the milliseconds, which set leaves untouched.
    clear()
    set(year, month - 1, date, 0, 0, 0)
}.time

fun YearMonthDay.toMillis(): Long = toDate().time

/**
 * Renamed for the JVM, since this extension and toYearMonthDay(Date) would otherwise share a
 * signature.
 */
@JvmName("dateToYearMonthDay")
fun Date.toYearMonthDay(): YearMonthDay = YearMonthDay(this)

fun toYearMonthDay(date: Date): YearMonthDay = YearMonthDay(date)

fun yearMonthDayOf(date: Date): YearMonthDay = YearMonthDay(date)

fun today(): YearMonthDay = YearMonthDay(Date())

fun thisMonth(): YearMonth = today().yearMonth

/** 2024-03-05; null gives "". */
fun formatYearMonthDay(day: YearMonthDay?): String =
        if (day == null) "" else String.format("%04d-%02d-%02d", day.year, day.month, day.date)

fun firstDayOf(month: YearMonth): YearMonthDay = YearMonthDay(month.year, month.month, 1)

/**
 * getActualMaximum gives the month's length, e.g. 29 for February 2024 and 28 for February 2023.
 */
fun lastDayOf(month: YearMonth): YearMonthDay {
    val calendar = Calendar.getInstance().apply {
        clear()
        set(month.year, month.month - 1, 1)
    }
    return YearMonthDay(month.year, month.month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
}

/**
 * Renamed for the JVM because of the same kind of clash with firstDayOf(YearMonth); lastDayOf
 * below is renamed likewise.
 */
@JvmName("firstDayOfMonth")
fun YearMonth.firstDayOf(): YearMonthDay = firstDayOf(this)

@JvmName("lastDayOfMonth")
fun YearMonth.lastDayOf(): YearMonthDay = lastDayOf(this)

fun YearMonth.firstDay(): YearMonthDay = firstDayOf(this)

fun YearMonth.lastDay(): YearMonthDay = lastDayOf(this)

/** Runs action with the view on each click. */
fun <T : View> T.onClick(action: (T) -> Unit) {
    setOnClickListener { action(this) }
}
