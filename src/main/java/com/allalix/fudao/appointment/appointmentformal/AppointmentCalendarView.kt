/*
 * A calendar widget that pages by week: a ViewPager of 13 pages, each a seven-column grid of
 * consecutive days starting at today plus seven times the page index. Day lists are built on
 * demand and cached by page index. Each page view is tagged with its index, so selectDay and the
 * page listener can find live pages. A selection made by a day click, a page change or selectDay
 * reaches onSelectedDayChanged. Setup finishes in the onGlobalLayout2 callback, which resets the
 * selection to today and sets initialized; selectDay does nothing before that.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.formatYearMonthDay
import com.allalix.calendar.today
import com.allalix.calendar.yearMonthDayOf
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.onGlobalLayout2
import kotlinx.android.synthetic.main.view_calendar_appointment.view.*
import org.jetbrains.anko.support.v4.onPageChangeListener
import java.util.Calendar
import java.util.Date

/**
 * 按周分页的日历，每页显示从今天起算的七天
 */
class AppointmentCalendarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var onClickPrevListener: (() -> Unit)? = null
    var onClickNextListener: (() -> Unit)? = null
    var onWeekChanged: (YearMonthDay) -> Unit = {}
    var onSelectedDayChanged: (YearMonthDay) -> Unit = {}
    var onPageStateChangeListener: ((Int) -> Unit)? = null

    /**
     * Scratch Calendar that createWeekDays overwrites for every day it computes. After a call it
     * holds the last day of the most recently built week.
     */
    val date = Calendar.getInstance()
    private var selectedDay: YearMonthDay? = null
    private var initialized = false

    private var currentPage = 0
    private val pageCount = 13
    /**
     * The capacity of 20 exceeds the 13 pages, so no week list is evicted once built. Each page's
     * days are fixed when first computed and do not move if the date rolls over later.
     */
    private val weekCache = LruCache<Int, List<YearMonthDay>>(20)

    private fun notifySelectedDayChanged(day: YearMonthDay) {
        onSelectedDayChanged(day)
    }

    /**
     * Changing pages fires onPageSelected, which notifies on its own. Notifying here only when the
     * page stays the same avoids a double notification.
     */
    fun selectDay(position: Int, yearMonthDay: YearMonthDay) {
        if (!initialized) {
            return
        }
        selectedDay = yearMonthDay
        val samePage = weekViewPager.currentItem == position
        weekViewPager.currentItem = position
        // Found only while the target page is attached. Otherwise the adapter is null, and the
        // page picks up the new selectedDay through findSelectedDay when it is built.
        val adapter = findWeekView(position)?.findViewById<RecyclerView>(R.id.dataRv)?.adapter as? WeekAdapter
        adapter?.setSelectedDay(yearMonthDay)
        if (samePage) {
            notifySelectedDayChanged(yearMonthDay)
        }
    }

    private val dayClickListener = object : OnClickDayListener {
        override fun onClick(yearMonthDay: YearMonthDay, position: Int) {
            selectedDay = yearMonthDay
            notifySelectedDayChanged(yearMonthDay)
        }
    }

    inner class WeekPagerAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val weekDays = getWeekDays(position)
            val view = View.inflate(context, R.layout.view_week, null)
            view.tag = getWeekTag(position)
            // The adapter starts with the day in this week that matches selectedDay, or today if
            // none matches. Its click callback stores the clicked day and notifies.
            val weekAdapter = WeekAdapter(findSelectedDay(weekDays)) {
                selectedDay = it
                onSelectedDayChanged(it)
            }
            view.findViewById<RecyclerView>(R.id.dataRv).adapter = weekAdapter
            view.findViewById<RecyclerView>(R.id.dataRv).layoutManager =
                    GridLayoutManager(view.findViewById<RecyclerView>(R.id.dataRv).context, 7)
            weekAdapter.setNewData(weekDays)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pageCount
        }
    }

    private fun getSelectedDayOfWeek(position: Int) = findSelectedDay(getWeekDays(position))

    private fun getWeekDays(position: Int): List<YearMonthDay> {
        return weekCache.get(position) ?: run {
            createWeekDays(position).also {
                weekCache.put(position, it)
            }
        }
    }

    /**
     * Non-lenient handling is not requested, so Calendar rolls overflow into later months. For
     * example, at position 2 on day 28, the first iteration sets day 42, which normalizes into the
     * next month.
     */
    private fun createWeekDays(position: Int): List<YearMonthDay> {
        val weeks = position * 7
        val now = Date()
        return mutableListOf<YearMonthDay>().apply {
            for (i in 0 until 7) {
                date.time = now
                date.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH) + weeks + i)
                add(yearMonthDayOf(Date(date.timeInMillis)))
            }
        }
    }

    private fun getWeekTag(position: Int): String {
        return "weekViewTag_$position"
    }

    /**
     * Days are compared by their formatted text. The result is today when nothing is selected, the
     * list is empty or no day matches, even if today is not in the list.
     */
    private fun findSelectedDay(list: List<YearMonthDay>): YearMonthDay {
        return selectedDay?.let { selectedDay ->
            if (list.isEmpty()) {
                today()
            } else {
                list.filter {
                    formatYearMonthDay(it) == formatYearMonthDay(selectedDay)
                }.let {
                    if (it.isEmpty()) {
                        today()
                    } else {
                        it.first()
                    }
                }
            }
        } ?: today()
    }

    /**
     * Returns null for pages the ViewPager has not instantiated or has already destroyed.
     */
    private fun findWeekView(position: Int): View? {
        return weekViewPager?.findViewWithTag(getWeekTag(position))
    }

    init {
        inflate2(R.layout.view_calendar_appointment, true)

        weekViewPager.adapter = WeekPagerAdapter()

        // ViewPager clamps the item to the valid range, so at the first or last page the index
        // stays put, but the listener is still invoked.
        left_icon.onClick {
            weekViewPager.currentItem = weekViewPager.currentItem - 1
            onClickPrevListener?.invoke()
        }

        right_icon.onClick {
            weekViewPager.currentItem = weekViewPager.currentItem + 1
            onClickNextListener?.invoke()
        }

        // Replacing the adapter rebuilds every page so that each one sees today as the selection.
        // The previous page is then restored before notifying.
        onGlobalLayout2 {
            val day = today()
            selectedDay = day
            weekViewPager.adapter = WeekPagerAdapter()
            weekViewPager.currentItem = currentPage

            notifySelectedDayChanged(day)
            initialized = true
        }

        // For a live page, the callback reports the selected day that findSelectedDay gives for
        // that page. Otherwise it re-applies the page index and re-reports the stored selection.
        weekViewPager.onPageChangeListener {
            onPageSelected {
                currentPage = it
                val weekView = findWeekView(it)
                if (weekView != null) {
                    notifySelectedDayChanged(getSelectedDayOfWeek(it))
                } else {
                    weekViewPager.currentItem = currentPage
                    notifySelectedDayChanged(selectedDay!!)
                }
            }
            onPageScrollStateChanged {
                // Once scrolling stops, each attached page schedules a redraw after 60 ms. Every
                // state, including idle, is then forwarded to onPageStateChangeListener.
                if (it == ViewPager.SCROLL_STATE_IDLE) {
                    for (i in 0 until weekViewPager.childCount) {
                        val rv = weekViewPager.getChildAt(i)
                        rv.postInvalidateDelayed(60)
                    }
                }
                onPageStateChangeListener?.invoke(it)
            }
        }
    }
}
