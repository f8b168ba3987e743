package com.allalix.calendar

import android.content.Context
import android.content.res.Configuration
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.util.Calendar
import java.util.Date

/* Month arithmetic and view helpers of the calendar. */

/** A number of months, for plusMonths / minusMonths. */
data class Months(val count: Int)

fun monthsOf(count: Int): Months = Months(count)

fun plusMonths(month: YearMonth, months: Months): YearMonth {
    val index = month.year * 12 + (month.month - 1) + months.count
    return YearMonth(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1)
}

fun minusMonths(month: YearMonth, months: Months): YearMonth = plusMonths(month, Months(-months.count))

/** Months from `from` to `to` (negative when `to` is earlier). */
fun monthsBetween(to: YearMonth, from: YearMonth): Long =
        ((to.year * 12 + to.month) - (from.year * 12 + from.month)).toLong()

fun monthOf(day: YearMonthDay): YearMonth = day.yearMonth

private fun calendarAt(timeMillis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }

fun dayAtTime(timeMillis: Long): YearMonthDay = calendarAt(timeMillis).let {
    YearMonthDay(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
}

fun monthAtTime(timeMillis: Long): YearMonth = dayAtTime(timeMillis).yearMonth

fun dayOfMonth(month: YearMonth, date: Int): YearMonthDay = YearMonthDay(month.year, month.month, date)

/** The day offset days after the month's first day (negative: days of the month before). */
fun dayFromStart(month: YearMonth, offset: Int): YearMonthDay {
    val calendar = Calendar.getInstance().apply {
        clear()
        set(month.year, month.month - 1, 1)
        add(Calendar.DAY_OF_MONTH, offset)
    }
    return YearMonthDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH))
}

/** Days of the week before the month's first day, the week starting on Sunday. */
fun leadingDaysOf(month: YearMonth): Int = Calendar.getInstance().run {
    clear()
    set(month.year, month.month - 1, 1)
    get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
}

/** Weeks (rows) the month covers. */
fun weekCountOf(month: YearMonth): Int = (leadingDaysOf(month) + lastDayOf(month).date + 6) / 7

fun isWeekend(day: YearMonthDay): Boolean = Calendar.getInstance().run {
    clear()
    set(day.year, day.month - 1, day.date)
    val dayOfWeek = get(Calendar.DAY_OF_WEEK)
    dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
}

fun colorOf(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** dp in pixels. */
fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

fun viewDpToPx(view: View, dp: Int): Float = dpToPx(view.context, dp)

/** A dimension resource in pixels. */
fun dimenPx(context: Context, dimenRes: Int): Float = context.resources.getDimension(dimenRes)

fun inflateLayout(parent: ViewGroup, layoutId: Int, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot)

fun isTablet(context: Context): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

/** Runs block once, after the view's next layout. */
fun View.afterLayout(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

/** Midnight at the start of [day], in the call form some screens use. */
fun toDate(day: YearMonthDay): Date = day.toDate()
