/*
 * Binds a list of AppointTimeInfo slots into time rows, styles each row as enabled, disabled or
 * selected, and changes the shared AppointmentClassCache when a row is tapped. computeTimeType
 * works out each row's status again on every bind and every click, from the cache's timetable,
 * last update time, class config and chosen classes. A tap on an enabled row goes to addClass,
 * which may use a dialog to offer merging with one-hour neighbours into a two- or three-period
 * class. A tap on a selected row goes to removeClass, which may split a merged class. Every cache
 * change is reported through onItemClick, and the list refreshes only on calls flagged sync, so a
 * multi-step edit redraws once at its last step.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.annotation.SuppressLint
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.calendar.toYearMonthDay
import com.allalix.fudao.appointment.R
import com.allalix.fudao.check.SingleClick
import com.allalix.fudao.check.runChecked
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AppointTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.resource.getCompatDrawable
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.yxdnaui.afdDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_combination_dialog.view.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * onItemClick receives the class info, true for an addition or false for a removal, and whether
 * that step also refreshed the list. The intermediate steps of a merge or split arrive with sync
 * false.
 */
class AppointmentClassAdapter(
        val onItemClick: (info: AppointmentClassInfo, isAdd: Boolean, sync: Boolean) -> Unit): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_appointment_class) {

    /**
     * Interval of epoch milliseconds used to test a slot against busy periods or against chosen
     * multi-period classes.
     */
    class AlreadySelectedTimeDuration(val start: Long, val end: Long)

    /**
     * Formats slot bounds as hour:minute for the row and dialog labels, using the default time
     * zone of SimpleDateFormat.
     */
    @SuppressLint("SimpleDateFormat")
    private var timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Holds the timetable, the chosen classes and the selected mode; every add and remove in this
     * adapter writes into it directly.
     */
    private val cache: AppointmentClassCache = lateInitKodein.direct.instance()

    /**
     * Stamped onto every AppointmentClassInfo built here, so it also takes part in the contains
     * lookups against chosen classes; set through setNewPeriod.
     */
    private var newPeriod = false

    /**
     * Builds the string day keys used to look up free periods in the timetable's third component.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(helper: BaseViewHolder?, item: Any) {
        // Items must be AppointTimeInfo and the holder must be non-null; anything else throws
        // here.
        bindTimeItem(helper!!, item as AppointTimeInfo)
    }

    /**
     * Draws the slot label and its status style, and installs a click handler that works out the
     * status again at tap time.
     */
    @SuppressLint("SetTextI18n")
    protected fun bindTimeItem(helper: BaseViewHolder, item: AppointTimeInfo) {
        with(helper.getView<TextView>(R.id.appointment_class_timeTv)) {
            // Both ends are offsets from startOfDay; e.g. offsets of 9h and 9h45m from midnight
            // show 09:00-09:45.
            text = "${timeFormat.format(Date(item.startOfDay + item.startOffsetMilliseconds))}" +
                    "-${timeFormat.format(Date(item.startOfDay + item.endOffsetMilliseconds))}"

            when(computeTimeType(item)) {
                AppointmentClassTimeType.ENABLE -> {
                    setTextColor(ContextCompat.getColor(mContext, R.color.c12))
                    // Assigning flags rather than or-ing them clears any strike-through that a
                    // recycled row still carries from a disabled slot.
                    paint.flags = Paint.ANTI_ALIAS_FLAG
                    setBg(getCompatDrawable(mContext, R.drawable.shape_rectangle_able_c01_23dp))
                }
                AppointmentClassTimeType.DISABLE -> {
                    setTextColor(ContextCompat.getColor(mContext, R.color.c06))
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    setBg(getCompatDrawable(mContext, R.drawable.shape_rectangle_disable_c04_23dp))
                }
                AppointmentClassTimeType.SELECTED -> {
                    setTextColor(ContextCompat.getColor(mContext, R.color.r01))
                    paint.flags = Paint.ANTI_ALIAS_FLAG
                    setBg(getCompatDrawable(mContext, R.drawable.shape_rectangle_selected_o07_23dp))
                }
            }
        }

        helper.itemView.onClick {
            runChecked(listOf(SingleClick)) {
                // The status is computed again on click rather than taken from bind time, because
                // earlier taps may have changed the cache; disabled rows ignore the tap.
                when (computeTimeType(item)) {
                    AppointmentClassTimeType.ENABLE -> addClass(AppointmentClassInfo(item.startOfDay + item.startOffsetMilliseconds, newPeriod, item.period, cache.selectedMode))
                    AppointmentClassTimeType.SELECTED -> removeClass(AppointmentClassInfo(item.startOfDay + item.startOffsetMilliseconds, newPeriod, item.period, cache.selectedMode))
                    else -> {}
                }
            }
        }
    }

    // A slot is usable only if it lies inside a free period of the day, starts late enough,
    // and does not clash with existing lessons or classes chosen in another mode.
    private fun computeTimeType(info: AppointTimeInfo): AppointmentClassTimeType{
        // Tests run in this order. No free period for the day, no free period enclosing the slot,
        // or a start before the lead time each give DISABLE. Next, the day's busy entries choose
        // between an overlap check and the plain path. After that, both paths apply the same
        // selected, other-mode and period rules.
        val startOfDay = info.startOfDay
        val start = startOfDay + info.startOffsetMilliseconds
        val end = startOfDay + info.endOffsetMilliseconds
        val timeTable = cache.cachedTimetable
        // For a slot flagged isLast, the lookup uses the key of the calendar day after startOfDay;
        // a missing key counts as an empty day.
        val day = timeTable.third[dateFormat.format(if (info.isLast) startOfDay + TimeUnit.DAYS.toMillis(1) else startOfDay)] ?: emptyList()
        if(day.isNotEmpty()) {

            // A slot counts only if a single free period contains it entirely; e.g. free
            // 09:00-12:00 accepts 11:00-11:45 but not 11:30-12:15.
            val freeSlots = day.filter {
                start >= it.startTime && end <= it.endTime
            }

            return if(freeSlots.isNotEmpty()) {
                // The lead time is read in minutes from the class config and converted to
                // milliseconds; e.g. lastUpdateTime at 10:00 with a value of 30 disables every
                // slot starting before 10:30.
                val beforeTime = TimeUnit.MINUTES.toMillis(cache.classConfig.alConfig.after.toLong())
                if (end >= cache.lastUpdateTime + beforeTime && start >=
                        cache.lastUpdateTime + beforeTime) {

                    // Busy entries for the same day (the next day for isLast) come from the second
                    // component, keyed by toYearMonthDay.
                    val alreadySelected = timeTable.second[Date(if (info.isLast) startOfDay + TimeUnit.DAYS.toMillis(1) else startOfDay).toYearMonthDay()] ?: emptyList()
                    // Entries of the first component are kept when they start after startOfDay
                    // (after the next day's start for isLast) and the slot ends less than one day
                    // (two days for isLast) after their start.
                    val alreadySelectedStartWithNextDay = if (info.isLast)
                        timeTable.first.filter {
                            it.startTime > startOfDay + TimeUnit.DAYS.toMillis(1) && end < it.startTime + TimeUnit.DAYS.toMillis(2)
                        } else timeTable.first.filter {
                            it.startTime > startOfDay && end < it.startTime + TimeUnit.DAYS.toMillis(1)
                        }

                    // With no busy entries, the overlap check against busy intervals is skipped.
                    if (alreadySelected.isEmpty() && alreadySelectedStartWithNextDay.isEmpty()) {
                        // An equal entry (same begin, newPeriod flag, period and mode, as judged
                        // by contains) means the slot is already chosen.
                        if (cache.appointmentClasses.contains(AppointmentClassInfo(startOfDay + info.startOffsetMilliseconds, newPeriod, info.period, cache.selectedMode)))
                            AppointmentClassTimeType.SELECTED
                        else {
                            // Classes chosen under another mode block any slot that overlaps them:
                            // start in [begin, begin+duration), end in (begin, begin+duration], or
                            // the slot covering the whole class. Ends that only touch do not
                            // count.
                            val otherModelDisable = cache.appointmentClasses.filter { it.startTimeType != cache.selectedMode }.any {
                                (start in it.begin until it.begin + it.duration) ||
                                        (end in (it.begin + 1)..(it.begin + it.duration)) ||
                                        (start < it.begin && end > it.begin + it.duration)
                            }
                            if (otherModelDisable)
                                AppointmentClassTimeType.DISABLE
                            else {
                                // A single-period slot lying inside a chosen two- or three-period
                                // class is shown as SELECTED, so tapping it reaches removeClass,
                                // which splits that class.
                                if (info.period == 1) {
                                    val noOtherPeriod = cache.appointmentClasses.filter { it.period != 1 }

                                    if (noOtherPeriod.isEmpty())
                                        AppointmentClassTimeType.ENABLE
                                    else {
                                        val alreadySelectedTimeDuration = noOtherPeriod.map { AlreadySelectedTimeDuration(it.begin, it.begin + it.duration) }
                                        // E.g. for a chosen class from 09:00 to 10:30, the slots
                                        // 09:00-09:45 and 09:45-10:30 match, while 10:30-11:15
                                        // does not and stays ENABLE.
                                        val otherPeriodDisable = alreadySelectedTimeDuration.any {
                                            (start >= it.start && end < it.end) ||
                                                    (start > it.start && start < it.end)
                                        }
                                        if (otherPeriodDisable) AppointmentClassTimeType.SELECTED else AppointmentClassTimeType.ENABLE
                                    }
                                } else {
                                    // A multi-period slot is disabled by overlap with any chosen
                                    // class in any mode. Here the end test excludes begin+duration
                                    // itself, unlike the other-mode test above.
                                    if (cache.appointmentClasses.any {
                                                (start in it.begin until it.begin + it.duration) ||
                                                        (end in (it.begin + 1) until (it.begin + it.duration)) ||
                                                        (start < it.begin && end > it.begin + it.duration)
                                            })
                                        AppointmentClassTimeType.DISABLE
                                    else
                                        AppointmentClassTimeType.ENABLE
                                }
                            }
                        }
                    } else {

                        // Gathers the busy intervals from both sources into one list, so a single
                        // overlap test covers them all.
                        val disableTimeSegments = ArrayList<AlreadySelectedTimeDuration>()
                        alreadySelected.forEach {
                            disableTimeSegments.add(AlreadySelectedTimeDuration(it.startTime, it.endTime))
                        }
                        // Lessons of the teacher's timetable are padded by 14 minutes on each side.
                        alreadySelectedStartWithNextDay.forEach {
                            disableTimeSegments.add(AlreadySelectedTimeDuration(it.startTime - TimeUnit.MINUTES.toMillis(14), it.endTime + TimeUnit.MINUTES.toMillis(14)))
                        }

                        // Ends that only touch are allowed; e.g. busy 10:00-10:45 lets 10:45-11:30
                        // through. Padded to 09:46-10:59, the same lesson blocks a 10:45 start but
                        // not an 11:00 start.
                        val alreadySelectedDisable = disableTimeSegments.any {
                            (start in it.start until it.end) || (end in (it.start + 1)..it.end) || (start <= it.start && end >= it.end)
                        }
                        // From here on, the rules repeat those of the path without busy entries.
                        if (alreadySelectedDisable) AppointmentClassTimeType.DISABLE
                        else {
                            if (cache.appointmentClasses.contains(AppointmentClassInfo(startOfDay + info.startOffsetMilliseconds, newPeriod, info.period, cache.selectedMode)))
                                AppointmentClassTimeType.SELECTED
                            else {
                                val otherModelDisable = cache.appointmentClasses.filter { it.startTimeType != cache.selectedMode }.any {
                                    (start in it.begin until it.begin + it.duration) ||
                                            (end in (it.begin + 1)..(it.begin + it.duration)) ||
                                            (start < it.begin && end > it.begin + it.duration)
                                }
                                if (otherModelDisable)
                                    AppointmentClassTimeType.DISABLE
                                else {
                                    if (info.period == 1) {
                                        val noOtherPeriod = cache.appointmentClasses.filter { it.period != 1 }

                                        if (noOtherPeriod.isEmpty())
                                            AppointmentClassTimeType.ENABLE
                                        else {
                                            val alreadySelectedTimeDuration = noOtherPeriod.map { AlreadySelectedTimeDuration(it.begin, it.begin + it.duration) }
                                            val otherPeriodDisable = alreadySelectedTimeDuration.any {
                                                (start >= it.start && end < it.end) ||
                                                        (start > it.start && start < it.end)
                                            }
                                            if (otherPeriodDisable) AppointmentClassTimeType.SELECTED else AppointmentClassTimeType.ENABLE
                                        }
                                    } else {
                                        if (cache.appointmentClasses.any {
                                                    (start in it.begin until it.begin + it.duration) ||
                                                            (end in (it.begin + 1) until (it.begin + it.duration)) ||
                                                            (start < it.begin && end > it.begin + it.duration)
                                                })
                                            AppointmentClassTimeType.DISABLE
                                        else
                                            AppointmentClassTimeType.ENABLE
                                    }
                                }
                            }
                        }
                    }
                } else AppointmentClassTimeType.DISABLE
            } else AppointmentClassTimeType.DISABLE
        } else return AppointmentClassTimeType.DISABLE
    }

    /**
     * The neighbours are single-period classes exactly one hour before and after. They are built
     * with the current newPeriod and mode and then looked up through contains.
     */
    private fun addClass(info: AppointmentClassInfo) {
        val alreadySelected = cache.appointmentClasses
        val before = AppointmentClassInfo(
            info.begin - TimeUnit.HOURS.toMillis(1),
            newPeriod,
            1,
            cache.selectedMode
        )
        val behind = AppointmentClassInfo(info.begin + TimeUnit.HOURS.toMillis(1), newPeriod, 1, cache.selectedMode)

        // If both neighbours are chosen, a three-period merge is offered with the new slot at
        // index 1. If neither is, the slot is added directly with a refresh. If only one is, a
        // two-period merge is offered where addIndex points at the new slot; e.g. 09:00 chosen and
        // 10:00 tapped gives index 1.
        when {
            alreadySelected.contains(before) && alreadySelected.contains(behind) ->
                showCombinationDialog(ArrayList<AppointmentClassInfo>().apply { add(before); add(info); add(behind)}, 1)
            !alreadySelected.contains(before) && !alreadySelected.contains(behind) ->
                addClassAndNotify(info, true)
            else -> {
                if (alreadySelected.contains(before))
                    showCombinationDialog(ArrayList<AppointmentClassInfo>().apply { add(before); add(info)}, 1)
                else
                    showCombinationDialog(ArrayList<AppointmentClassInfo>().apply { add(info); add(behind)}, 0)
            }
        }
    }

    /**
     * With sync false, the redraw is left to a later call in the same edit; onItemClick still
     * fires for every step.
     */
    private fun addClassAndNotify(info: AppointmentClassInfo, sync: Boolean = false) {
        cache.addAppointmentClass(info)
        onItemClick(info, true, sync)
        if (sync)
            notifyDataSetChanged()
    }

    private fun removeClassAndNotify(info: AppointmentClassInfo, sync: Boolean = false) {
        cache.removeAppointmentClass(info)
        onItemClick(info, false, sync)
        if (sync)
            notifyDataSetChanged()
    }

    // Replaces adjacent single classes by one class of two or three periods.
    private fun combineClasses(addClass: List<AppointmentClassInfo>, addIndex: Int) {
        // The merged class starts at the first listed begin. The entry at addIndex was never
        // stored, so only the already-chosen neighbours are removed. E.g. with 09:00 chosen and
        // 10:00 tapped, 09:00 is removed and a two-period class at 09:00 is added.
        val classInfo = AppointmentClassInfo()
        if (addClass.size == 2) {
            classInfo.begin = addClass[0].begin
            classInfo.period = 2

            // Index 0 means the new slot is listed first, so the stored neighbour is at index 1.
            if (addIndex == 0)
                removeClassAndNotify(addClass[1])
            else removeClassAndNotify(addClass[0])
        } else {
            classInfo.begin = addClass[0].begin
            classInfo.period = 3

            // With three entries, the new slot is always the middle one.
            removeClassAndNotify(addClass[0])
            removeClassAndNotify(addClass[2])
        }

        classInfo.isNewPeriod = newPeriod
        classInfo.startTimeType = cache.selectedMode
        // Only this final add carries sync, so the removals before it share one refresh.
        addClassAndNotify(classInfo, true)
    }

    /**
     * Lists each single slot and the merged span. The dialog cannot be cancelled, so it closes
     * through one of its buttons: the negative one merges, and the positive one adds only
     * addClass[addIndex].
     */
    @SuppressLint("SetTextI18n")
    private fun showCombinationDialog(addClass: List<AppointmentClassInfo>, addIndex: Int) {
        val combinationDialogView = View.inflate(mContext, R.layout.view_combination_dialog, null)
        val title = if (addClass.size == 2)
            "将以下两个课程合成双课时课程，更节约上课时间哦" else "将以下三个课程合成三课时课程，更节约上课时间哦"
        combinationDialogView.combination_desTv.text = title

        // Each single slot shows 40 or 45 minutes according to its own isNewPeriod flag, and the
        // merged span uses the fixed two- or three-period length; e.g. two periods from 09:00 show
        // 09:00-10:30.
        if (addClass.size == 2) {
            combinationDialogView.first_class_timeTv.text =  "${timeFormat.format(addClass[0].begin)}" +
                    "-${timeFormat.format(addClass[0].begin + getSlotDuration(addClass[0].isNewPeriod, 1))}"
            combinationDialogView.second_class_timeTv.text =  "${timeFormat.format(addClass[1].begin)}" +
                    "-${timeFormat.format(addClass[1].begin + getSlotDuration(addClass[1].isNewPeriod, 1))}"
            combinationDialogView.third_class_timeTv.visibility = View.GONE
            combinationDialogView.combination_timeTv.text = "${timeFormat.format(addClass[0].begin)}" +
                    "-${timeFormat.format(addClass[0].begin + getSlotDuration(addClass[0].isNewPeriod, 2))}"
        } else {
            combinationDialogView.first_class_timeTv.text =  "${timeFormat.format(addClass[0].begin)}" +
                    "-${timeFormat.format(addClass[0].begin + getSlotDuration(addClass[0].isNewPeriod, 1))}"
            combinationDialogView.second_class_timeTv.text =  "${timeFormat.format(addClass[1].begin)}" +
                    "-${timeFormat.format(addClass[1].begin + getSlotDuration(addClass[1].isNewPeriod, 1))}"
            combinationDialogView.third_class_timeTv.text =  "${timeFormat.format(addClass[2].begin)}" +
                    "-${timeFormat.format(addClass[2].begin + getSlotDuration(addClass[2].isNewPeriod, 1))}"
            combinationDialogView.third_class_timeTv.visibility = View.VISIBLE
            combinationDialogView.combination_timeTv.text = "${timeFormat.format(addClass[0].begin)}" +
                    "-${timeFormat.format(addClass[0].begin + getSlotDuration(addClass[0].isNewPeriod, 3))}"
        }

        afdDialog(mContext) {
            setDialogTitle("约课提醒")
            setCancelable(false)
            setContentView(combinationDialogView)
            negativeButton("合成") {
                combineClasses(addClass, addIndex)
            }
            positiveButton("不合成") {
                addClassAndNotify(addClass[addIndex], true)
            }
        }.show()
    }

    /**
     * An exact match, or any info whose period is not 1, is removed outright with a refresh.
     * Otherwise the tapped single slot is treated as part of a merged class, found through the
     * begin offsets below, and that class is split.
     */
    private fun removeClass(info: AppointmentClassInfo) {
        val alreadySelected = cache.appointmentClasses

        if (info.period != 1 || alreadySelected.contains(info)) {
            removeClassAndNotify(info, true)
            return
        }

        // A two-period class covers the tapped hour when it starts at that hour or one hour
        // before. A three-period class covers it when it starts zero, one or two hours before.
        val include2Hour  = alreadySelected.filter {
            it.period == 2 && (it.begin == info.begin || it.begin + TimeUnit.HOURS.toMillis(1) == info.begin)
        }
        val include3Hour  = alreadySelected.filter {
            it.period == 3 && (it.begin == info.begin || it.begin + TimeUnit.HOURS.toMillis(1) == info.begin ||
                    it.begin + TimeUnit.HOURS.toMillis(2) == info.begin)
        }

        // Two-period matches come first, and only the first match is split.
        val sortedInclude = ArrayList<AppointmentClassInfo>().apply {
            addAll(include2Hour)
            addAll(include3Hour)
        }

        // With no enclosing class, the cache is left unchanged and no callback is sent.
        if (sortedInclude.isEmpty())
            return

        val selectInclude = sortedInclude[0]

        // The remaining hour of a two-period class is kept as a single class: tapping 09:00 of a
        // class starting at 09:00 keeps 10:00, and tapping 10:00 keeps 09:00.
        if (selectInclude.period == 2) {
            if (selectInclude.begin == info.begin) {
                addClassAndNotify(AppointmentClassInfo(selectInclude.begin + TimeUnit.HOURS.toMillis(1), newPeriod, 1, cache.selectedMode))
                removeClassAndNotify(selectInclude, true)
            } else {
                addClassAndNotify(AppointmentClassInfo(selectInclude.begin, newPeriod , 1, cache.selectedMode))
                removeClassAndNotify(selectInclude, true)
            }

            return
        }

        // For a three-period class at 09:00: tapping 09:00 leaves a two-period class at 10:00;
        // tapping 10:00 leaves singles at 09:00 and 11:00; tapping 11:00 leaves a two-period class
        // at 09:00. Replacements take the current newPeriod and mode rather than those of the
        // removed class.
        when (info.begin) {
            selectInclude.begin -> {
                addClassAndNotify(AppointmentClassInfo(selectInclude.begin + TimeUnit.HOURS.toMillis(1), newPeriod, 2, cache.selectedMode))
                removeClassAndNotify(selectInclude, true)
            }
            selectInclude.begin + TimeUnit.HOURS.toMillis(1) -> {
                addClassAndNotify(AppointmentClassInfo(selectInclude.begin, newPeriod, 1, cache.selectedMode))
                addClassAndNotify(AppointmentClassInfo(selectInclude.begin + TimeUnit.HOURS.toMillis(2), newPeriod, 1, cache.selectedMode))
                removeClassAndNotify(selectInclude, true)
            }
            else -> {
                addClassAndNotify(AppointmentClassInfo(selectInclude.begin, newPeriod, 2, cache.selectedMode))
                removeClassAndNotify(selectInclude, true)
            }
        }
    }

    /**
     * A single period lasts 40 minutes if isNewPeriod is set and 45 otherwise. Two and three
     * periods are fixed at 90 and 140 minutes regardless of the flag, and any other count falls
     * back to the single length.
     */
    private fun getSlotDuration(isNewPeriod: Boolean, duration: Int): Long {
        val time = if (isNewPeriod) 40 else 45
        return when (duration) {
            2 -> TimeUnit.MINUTES.toMillis(90)
            3 -> TimeUnit.MINUTES.toMillis(140)
            else -> TimeUnit.MINUTES.toMillis(time.toLong())
        }
    }

    /**
     * Changes only the flag; rows already drawn keep their status until they are bound again.
     */
    fun setNewPeriod(b: Boolean) {
        newPeriod = b
    }

    /**
     * Result of computeTimeType. ENABLE rows can be added, SELECTED rows removed or split, and
     * DISABLE rows are struck through and ignore taps.
     */
    enum class AppointmentClassTimeType {
        ENABLE,
        DISABLE,
        SELECTED
    }
}
