/*
 * A swipeable month calendar: a ViewPager of 73 month pages, a header with the year and month, and
 * arrows that page back and forward. A single DefaultDayTileDrawer holds the paints, today, the
 * selected day and the extra info text, and every MonthView page shares it. Styled attributes set
 * those paints at construction, but no page exists until the first layout, when the tile size is
 * known and the adapter is attached. Page changes, day clicks, setCurrentDate and resetToToday all
 * go through showMonth, which updates the header, the pager height and onMonthChanged, and through
 * selectDay, which updates the drawer's selection and onSelectedDayChanged.
 */
package com.allalix.calendar

import android.content.Context
import android.graphics.Paint
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.Log
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.view_calendar.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.forEachChild
import org.jetbrains.anko.support.v4.onPageChangeListener
import kotlin.math.roundToInt

class CalendarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in afterLayout; until then setCurrentDate just records pendingMonth and pendingDay,
     * and afterLayout applies them.
     */
    private var laidOut = false
    private var pendingMonth = thisMonth()
    private var pendingDay = today()

    /**
     * Assigned in afterLayout from the measured width; instantiateItem and updateHeight read it,
     * which is why the adapter is attached only after it is set.
     */
    private lateinit var dayTileSize: DayTileSize
    /**
     * Keeps the day grids of up to 20 months, keyed by YearMonth.
     */
    private val monthCache = LruCache<YearMonth, Array<Array<YearMonthDay>>>(20)

    /**
     * Position p is startMonth plus p months, so the pages cover 36 months before and 36 after the
     * month current at construction, which is position 36.
     */
    private val pageCount = 73
    private val monthOffset = 36
    private val startMonth: YearMonth
    var onClickPrevListener: (() -> Unit)? = null
    var onClickNextListener: (() -> Unit)? = null
    var onPageStateChangeListener: ((Int) -> Unit)? = null
    var onMonthChanged: (YearMonth) -> Unit = {}
    var onSelectedDayChanged: (YearMonthDay) -> Unit = {}

    /**
     * Handed to every MonthView and assigned further down in init; it ignores clicks on days
     * outside the page's month.
     */
    private lateinit var dayClickListener: OnClickDayListener
    private val dayTileDrawer: DefaultDayTileDrawer

    /**
     * The day carried across page changes by defaultDayFor; only clicks, afterLayout,
     * setCurrentDate and resetToToday change it, while selectDay alone changes only the drawer's
     * selection.
     */
    private var selectedDay: YearMonthDay? = null
    val currentYearMonth: YearMonth
        get() = thisMonth()

    init {
        // Inflates view_calendar into this view so that the synthetic views used below exist
        // before their listeners are set.
        inflateLayout(this, R.layout.view_calendar, true)

        dayTileDrawer = DefaultDayTileDrawer(context)
        // Each attribute falls back to a color or dimen resource when it is absent from the XML.
        context.obtainStyledAttributes(attrs, R.styleable.CalendarView).run {
            dayTileDrawer.selectedBgPaint().color = getColor(
                    R.styleable.CalendarView_selected_bg_color,
                    colorOf(context, R.color.c12))
            dayTileDrawer.otherDayPaint().run {
                color = getColor(
                        R.styleable.CalendarView_other_day_textColor,
                        colorOf(context, R.color.c21))
                textSize = getDimension(
                        R.styleable.CalendarView_other_day_textSize,
                        dimenPx(context, R.dimen.T08))
            }
            dayTileDrawer.weekendDayPaint().run {
                color = getColor(
                        R.styleable.CalendarView_weekend_day_textColor,
                        colorOf(context, R.color.c21))
                textSize = getDimension(
                        R.styleable.CalendarView_weekend_day_textSize,
                        dimenPx(context, R.dimen.T08))
            }
            dayTileDrawer.weekdayPaint().run {
                color = getColor(
                        R.styleable.CalendarView_weekday_day_textColor,
                        colorOf(context, R.color.c21))
                textSize = getDimension(
                        R.styleable.CalendarView_weekday_day_textSize,
                        dimenPx(context, R.dimen.T08))
            }
            dayTileDrawer.todayPaint().run {
                color = getColor(
                        R.styleable.CalendarView_today_textColor,
                        colorOf(context, R.color.r25))
                textSize = getDimension(
                        R.styleable.CalendarView_today_textSize,
                        dimenPx(context, R.dimen.T08))
            }
            dayTileDrawer.selectedDayPaint().run {
                color = getColor(
                        R.styleable.CalendarView_selected_day_textColor,
                        colorOf(context, R.color.c01))
                textSize = getDimension(
                        R.styleable.CalendarView_selected_day_textSize,
                        dimenPx(context, R.dimen.T08))
            }
            dayTileDrawer.extraInfoPaint().run {
                color = getColor(
                        R.styleable.CalendarView_extra_info_textColor,
                        colorOf(context, R.color.r25))
                textSize = getDimension(
                        R.styleable.CalendarView_extra_info_textSize,
                        dimenPx(context, R.dimen.T01))
            }
            dayTileDrawer.selectedExtraInfoPaint().run {
                color = getColor(
                        R.styleable.CalendarView_selected_extra_info_textColor,
                        colorOf(context, R.color.c01))
                textSize = getDimension(
                        R.styleable.CalendarView_selected_extra_info_textSize,
                        dimenPx(context, R.dimen.T01))
            }
            dayTileDrawer.setExtraInfoMargin(getDimension(
                    R.styleable.CalendarView_extra_info_margin,
                    dpToPx(context, 6)))

            // Releases the TypedArray, so every attribute has to be read before this call.
            recycle()
        }

        previousMonthIv.onClick {
            monthViewPager.currentItem = monthViewPager.currentItem - 1
            onClickPrevListener?.invoke()
        }
        nextMonthIv.onClick {
            monthViewPager.currentItem = monthViewPager.currentItem + 1
            onClickNextListener?.invoke()
        }
        monthViewPager.onPageChangeListener {
            onPageSelected {
                Log.e("onPageChangeListener", "onPageSelected + position = $it")
                // Finds the page by its tag and does nothing when that page is not attached.
                monthViewAt(it)?.let { mv ->
                    showMonth(mv.yearMonth, mv.dayArrays)
                    // Carries the selection into the new month: with day 31 selected, a 30-day
                    // month gets day 30, and the month after it gets day 31 again, because
                    // selectedDay itself is unchanged.
                    selectDay(defaultDayFor(mv.yearMonth))
                }
            }
            onPageScrollStateChanged {
                Log.e("onPageChangeListener", "onPageScrollStateChanged + state = $it")
                // Redraw the pages once the pager has settled
                if(it == ViewPager.SCROLL_STATE_IDLE){
                    // Each attached page is redrawn 60 ms later.
                    monthViewPager.forEachChild{
                        it.postInvalidateDelayed(60)
                    }
                }
                onPageStateChangeListener?.invoke(it)
            }
        }
        // Position 0 is 36 months before the current month.
        startMonth = minusMonths(thisMonth(), monthsOf(monthOffset))

        // Runs once the view has a width, which is needed to size the tiles.
        afterLayout {
            laidOut = true
            // Tiles are a seventh of the view's width, followed by two dp sizes converted for this
            // view.
            dayTileSize = DayTileSize(
                    width / 7f, viewDpToPx(this, 50), viewDpToPx(this, 22))
            // Fills the cache for the pending month, so the call on the showMonth line below finds
            // it there.
            daysOf(pendingMonth)
            monthViewPager.adapter = MonthPagerAdapter()

            // The pending month's offset from startMonth, which is 36 when it is the current
            // month.
            monthViewPager.currentItem = monthsBetween(pendingMonth, startMonth).toInt()
            showMonth(pendingMonth, daysOf(pendingMonth))
            selectDay(pendingDay)
            selectedDay = pendingDay

        }
        dayClickListener = object : OnClickDayListener {
            override fun onClick(day: YearMonthDay, month: YearMonth) {
                // Clicks on leading or trailing days that belong to a neighbouring month are
                // ignored.
                if (day.month == month.month) {
                    selectedDay = day
                    selectDay(selectedDay!!)
                }
            }
        }
        // On non-tablet devices the header text gets a fixed width of 300 dp.
        if(!isTablet(context)) {
            yearMonthTv.layoutParams = yearMonthTv.layoutParams?.apply {
                width = dip(300)
            }
        }
    }

    /**
     * Fires onSelectedDayChanged only when the day differs from the drawer's current selection, so
     * a repeat call with the same day stays silent.
     */
    private fun selectDay(day: YearMonthDay) {
        if (dayTileDrawer.selectedDay() != day) {
            onSelectedDayChanged(day)
        }
        dayTileDrawer.setSelectedDay(day)
    }
    /**
     * Stores the text for each day of the month in the shared drawer, so pages built later show it
     * as well; only the attached page for that month is redrawn now.
     */
    fun setMonthInfos(month: YearMonth, info: Map<YearMonthDay, String>) {
        dayTileDrawer.extraInfos()[month] = info
        val position = monthsBetween(month, startMonth).toInt()
        monthViewAt(position)?.postInvalidate()
    }
    private fun showMonth(month: YearMonth, days: Array<Array<YearMonthDay>>) {
        updateHeight(days)
        // For example "2024年5月".
        yearMonthTv.text = "${month.year}年${month.month}月"
        onMonthChanged(month)
    }

    // Keeps the selected date of month if the month has it, else its last day;
    // with no selection, the first day of the month.
    private fun defaultDayFor(month: YearMonth) = selectedDay?.let {
        // Selected date 31 against a 30-day month gives day 30, and date 15 gives day 15 of the
        // given month.
        if (it.date > lastDayOf(month).date) lastDayOf(month) else dayOfMonth(month, it.date)
    } ?: firstDayOf(month)

    /**
     * Returns null for any position whose page is not currently attached to the pager.
     */
    private fun monthViewAt(position: Int): MonthView? =
            monthViewPager?.findViewWithTag<MonthView>(monthTag(position))

    private fun monthTag(position: Int) = "MonthViewTag_$position"

    /**
     * The inverse of monthsBetween(month, startMonth) used elsewhere, so position 5 is startMonth
     * plus 5 months.
     */
    private fun monthAt(position: Int): YearMonth = plusMonths(startMonth, monthsOf(position))

    /**
     * Builds the grid only on a cache miss and stores it, so repeat calls for the same month
     * return the same array.
     */
    private fun daysOf(month: YearMonth): Array<Array<YearMonthDay>> =
            monthCache[month] ?: buildDays(month).also { monthCache.put(month, it) }

    // One row per week, seven days each, counted from the month's first day
    private fun buildDays(month: YearMonth) =
            Array(weekCountOf(month)) { row ->
                Array(7) { column ->
                    dayFromStart(month, -leadingDaysOf(month) + row * 7 + column)
                }
            }

    /**
     * The pager is resized to the month's row count, so a 5-week month with 150 px rows is 750 px
     * high and a 6-week month is 900 px.
     */
    private fun updateHeight(days: Array<Array<YearMonthDay>>) {
        monthViewPager?.run {
            layoutParams = layoutParams?.apply {
                height = (days.size * dayTileSize.rowHeight).roundToInt()
            }
        }
    }

    /**
     * A filled, anti-aliased paint that sets only the color and no text size.
     */
    fun setSelectBgPaint(@ColorRes res: Int) {
        dayTileDrawer.setSelectBgPaint(Paint().apply {
            style = Paint.Style.FILL
            color = colorOf(context, res)
            isAntiAlias = true
        })
    }

    /**
     * Each setter replaces the drawer's paint with one made by createPaint; pages show it when
     * they are next redrawn.
     */
    fun setSelectedBgPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setSelectedBgPaint(createPaint(color, size))

    fun setOtherDayPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setOtherDayPaint(createPaint(color, size))

    fun setWeekendDayPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setWeekendDayPaint(createPaint(color, size))

    fun setWeekdayPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setWeekdayPaint(createPaint(color, size))

    fun setTodayPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setTodayPaint(createPaint(color, size))

    fun setSelectedDayPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setSelectedDayPaint(createPaint(color, size))

    fun setExtraInfoPaint(@ColorRes color: Int, @DimenRes size: Int) =
            dayTileDrawer.setExtraInfoPaint(createPaint(color, size))

    /**
     * The margin is given in dp and stored in pixels.
     */
    fun setExtraInfoMargin(margin: Int) {
        dayTileDrawer.setExtraInfoMargin(dpToPx(context, margin))
    }

    /**
     * Text paints are centered, which the drawer relies on to place day numbers within a tile.
     */
    private fun createPaint(@ColorRes color: Int, @DimenRes size: Int) = Paint().apply {
        this.color = colorOf(context, color)
        this.textSize = dimenPx(context, size)
        this.isAntiAlias = true
        this.textAlign = Paint.Align.CENTER
    }

    /**
     * The header and pager height change only through onPageSelected when the page actually moves.
     */
    fun resetToToday() {
        today().also {
            dayTileDrawer.setToday(it)
            // selectedDay is set before the page moves, so defaultDayFor in onPageSelected returns
            // today and selectDay does not fire the callback a second time.
            selectedDay = it
            selectDay(it)
            monthViewPager?.currentItem = monthsBetween(monthOf(it), startMonth).toInt()
            monthViewPager?.forEachChild { it.postInvalidateDelayed(60) }
        }
    }

    fun setCurrentDate(timeMillis: Long) {
        // Before layout there is no adapter or tile size, so the date is only kept and applied in
        // afterLayout.
        if (!laidOut) {
            pendingMonth = monthAtTime(timeMillis)
            pendingDay = dayAtTime(timeMillis)
            return
        }
        // selectDay and selectedDay are updated before the page moves, so the onPageSelected that
        // follows resolves to the same day and does not fire onSelectedDayChanged again.
        dayAtTime(timeMillis).also { day -> monthAtTime(timeMillis).also { month ->
            showMonth(month, daysOf(month))
            selectDay(day)
            selectedDay = day
            monthViewPager?.currentItem = monthsBetween(monthOf(day), startMonth).toInt()
            monthViewPager?.forEachChild { it.postInvalidateDelayed(60) }
        }}

    }



    /**
     * Builds a MonthView for each position on demand and tags it so that monthViewAt can find it
     * later; destroyItem removes it again.
     */
    private inner class MonthPagerAdapter : PagerAdapter() {
        /**
         * The page object returned by instantiateItem is the view itself.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun getCount(): Int = pageCount

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            Log.e("destroyItem", "remove = $position")
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val month = monthAt(position)
            val monthView = MonthView(context).also {
                // Every page shares the one dayTileDrawer, so changes to paint or selection show
                // on all pages after a redraw.
                it.setData(month, daysOf(month), dayTileSize, dayTileDrawer, dayClickListener)
                it.tag = monthTag(position)
            }

            container.addView(monthView)
            return monthView
        }
    }

}
