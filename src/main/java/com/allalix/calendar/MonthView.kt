/*
 * Draws one month page as a grid of day cells and reports taps on them. MonthView lays out the
 * rows given by setData and calls DefaultDayTileDrawer.draw for each cell. The drawer picks the
 * paint from its selected day, today and extra infos. Until setData is called, the view measures 0
 * tall, draws nothing and leaves touches to View. A drawer passed to several pages shares that
 * state with all of them.
 */
package com.allalix.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

/** The width of a day column and the heights of a week row and of the extra-info line. */
data class DayTileSize(val width: Float, val rowHeight: Float, val extraInfoHeight: Float)

/** A tap on a day of a month page. */
interface OnClickDayListener {
    /**
     * month is the page's month, which differs from the day's month for the greyed days of
     * neighbouring months.
     */
    fun onClick(day: YearMonthDay, month: YearMonth)
}

/**
 * Draws the days: the month's own by weekday or weekend, other months' greyed, today marked, the
 * selected day on a circle, and a line of extra info under a day.
 */
class DefaultDayTileDrawer(context: Context) {
    private fun textPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    private var selectedBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var otherDayPaint = textPaint()
    private var weekendDayPaint = textPaint()
    private var weekdayPaint = textPaint()
    private var todayPaint = textPaint()
    private var selectedDayPaint = textPaint()
    private var extraInfoPaint = textPaint()
    private var selectedExtraInfoPaint = textPaint()
    private var extraInfoMargin = 0f
    /**
     * Taken when the drawer is built and kept until setToday.
     */
    private var today = today()
    private var selectedDay: YearMonthDay? = null
    /**
     * Keyed first by page month, then by day; filled through extraInfos().
     */
    private val extraInfos = mutableMapOf<YearMonth, Map<YearMonthDay, String>>()

    fun selectedBgPaint() = selectedBgPaint
    fun otherDayPaint() = otherDayPaint
    fun weekendDayPaint() = weekendDayPaint
    fun weekdayPaint() = weekdayPaint
    fun todayPaint() = todayPaint
    fun selectedDayPaint() = selectedDayPaint
    fun extraInfoPaint() = extraInfoPaint
    fun selectedExtraInfoPaint() = selectedExtraInfoPaint
    fun extraInfos(): MutableMap<YearMonth, Map<YearMonthDay, String>> = extraInfos

    fun setSelectBgPaint(paint: Paint) { selectedBgPaint = paint }
    fun setSelectedBgPaint(paint: Paint) { selectedBgPaint = paint }
    fun setOtherDayPaint(paint: Paint) { otherDayPaint = paint }
    fun setWeekendDayPaint(paint: Paint) { weekendDayPaint = paint }
    fun setWeekdayPaint(paint: Paint) { weekdayPaint = paint }
    fun setTodayPaint(paint: Paint) { todayPaint = paint }
    fun setSelectedDayPaint(paint: Paint) { selectedDayPaint = paint }
    fun setExtraInfoPaint(paint: Paint) { extraInfoPaint = paint }
    fun setExtraInfoMargin(margin: Float) { extraInfoMargin = margin }
    fun setToday(day: YearMonthDay) { today = day }
    fun selectedDay(): YearMonthDay? = selectedDay
    fun setSelectedDay(day: YearMonthDay) { selectedDay = day }

    fun draw(canvas: Canvas, month: YearMonth, day: YearMonthDay, left: Float, top: Float, size: DayTileSize) {
        val cx = left + size.width / 2
        val cy = top + size.rowHeight / 2
        // A neighbouring-month day equal to selectedDay is not drawn as selected.
        val selected = day == selectedDay && day.month == month.month
        if (selected) {
            // The radius is 40% of the smaller side, e.g. 16 for a 50 by 40 cell.
            canvas.drawCircle(cx, cy, Math.min(size.width, size.rowHeight) * 0.4f, selectedBgPaint)
        }
        // The first match wins, so a selected day beats today, and a day of another month is
        // greyed even when it is today.
        val paint = when {
            selected -> selectedDayPaint
            day.month != month.month -> otherDayPaint
            day == today -> todayPaint
            isWeekend(day) -> weekendDayPaint
            else -> weekdayPaint
        }
        // ascent is negative, so this centres the glyphs on cy; e.g. ascent -30 and descent 8 put
        // the baseline at cy + 11.
        canvas.drawText(day.date.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint)
        val info = extraInfos[month]?.get(day)
        if (info != null && day.month == month.month) {
            val infoPaint = if (selected) selectedExtraInfoPaint else extraInfoPaint
            canvas.drawText(info, cx, cy + extraInfoMargin + infoPaint.textSize, infoPaint)
        }
    }
}

/** One month page: the weeks of the month in rows of seven days. */
class MonthView(context: Context) : View(context) {
    lateinit var yearMonth: YearMonth
        private set
    lateinit var dayArrays: Array<Array<YearMonthDay>>
        private set
    private lateinit var tileSize: DayTileSize
    private lateinit var drawer: DefaultDayTileDrawer
    private var clickListener: OnClickDayListener? = null

    fun setData(month: YearMonth, days: Array<Array<YearMonthDay>>, size: DayTileSize,
                drawer: DefaultDayTileDrawer, listener: OnClickDayListener) {
        yearMonth = month
        dayArrays = days
        tileSize = size
        this.drawer = drawer
        clickListener = listener
        // The row count can change the measured height, so a new layout is requested as well as a
        // redraw.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is rows times row height, e.g. 6 rows of 48 give 288, then fitted to the
        // parent's spec by resolveSize.
        val rows = if (::dayArrays.isInitialized) dayArrays.size else 0
        val height = if (::tileSize.isInitialized) (rows * tileSize.rowHeight).toInt() else 0
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!::dayArrays.isInitialized) return
        // Cell corners follow from the indices: column 3, row 2, with width 50 and row height 48,
        // starts at (150, 96).
        dayArrays.forEachIndexed { row, week ->
            week.forEachIndexed { column, day ->
                drawer.draw(canvas, yearMonth, day, column * tileSize.width, row * tileSize.rowHeight, tileSize)
            }
        }
    }

    /**
     * Once set up, it returns true for every event, so the gesture keeps coming here up to
     * ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!::dayArrays.isInitialized) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            val row = (event.y / tileSize.rowHeight).toInt()
            val column = (event.x / tileSize.width).toInt()
            // Assumes seven days per row; e.g. y 100 with row height 48 gives row 2, and taps
            // below the last row or past the seventh column are ignored.
            if (row in dayArrays.indices && column in 0..6) {
                clickListener?.onClick(dayArrays[row][column], yearMonth)
                // Redraws so that a selection changed by the listener shows.
                invalidate()
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
