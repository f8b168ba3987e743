/*
 * Shows one day's start-time slots in a grid, with the classes already chosen in a second grid
 * below it. showCurrentData is the entry point. It picks a slot length from timeType and from the
 * cached available periods, then builds 20 hourly AppointTimeInfo slots starting at 5:00, or at
 * 5:30 in view mode 2. It passes these slots to the slot adapter and redraws the selected-class
 * area. showCurrentData uses timeRv's adapter, so it must run after onViewCreated.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AppointTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.resource.fragmentDpToPx
import com.allalix.hfs.fudao.extensions.resource.viewDpToPx
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_appointment_curriculum_4pad.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * 功能：按时间段展示可预约的课程，并展示已选择的课程
 */

class AppointmentCurriculum4PadFragment : BaseFragment() {
    //当前的哪一页
    var position: Int = 0

    /**
     * updateSelectedClassView runs on every showCurrentData call and reuses the same RecyclerView,
     * so without this flag the spacing decoration would be added again each time.
     */
    private var decorationAdded = false

    /**
     * The slot adapter reads this once, in onViewCreated, so it must be assigned before the view
     * is created to take effect.
     */
    var onItemClick: (AppointmentClassInfo, Boolean, Boolean) -> Unit = { _: AppointmentClassInfo, _: Boolean, _: Boolean -> }

    /**
     * A new selected-class adapter is built from this on every non-empty update, so reassigning it
     * takes effect at the next refresh.
     */
    var onSelectedClassItemClick: (AppointmentClassInfo, Boolean, Boolean) -> Unit = { _: AppointmentClassInfo, _: Boolean, _: Boolean -> }

    /**
     * Reused across calls and cleared before each rebuild.
     */
    private val timeList = mutableListOf<AppointTimeInfo>()
    private var classList: List<AppointmentClassInfo> = ArrayList()
    private val appointmentClassCache: AppointmentClassCache = lateInitKodein.direct.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_appointment_curriculum_4pad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = AppointmentClassAdapter(onItemClick)
        timeRv.adapter = adapter
        // Five columns, so the 20 slots fill four rows.
        timeRv.layoutManager = GridLayoutManager(requireContext(), 5)
    }

    /**
     * @param dayStart  该天的时间戳
     * @param timeType  课程类型
     */
    fun showCurrentData(dayStart: Long, timeType: Int, viewMode: Int, classList: List<AppointmentClassInfo>) {
        this.classList = classList
        // For example, if no cached period has class_length 45 with count above 0, type 1 slots
        // last 40 minutes instead of 45.
        val noAvaliablePeriod45 = !hasAvailableClass45()
        // Type 2 gives 90 minutes and type 3 gives 140; type 1 and any unknown type get 45 or 40.
        val timeLen = when (timeType) {
            1 -> {
                if (noAvaliablePeriod45) {
                    40 * 60 * 1000L
                } else {
                    45 * 60 * 1000L
                }
            }
            2 -> 90 * 60 * 1000L
            3 -> 140 * 60 * 1000L
            else -> {
                if (noAvaliablePeriod45) {
                    40 * 60 * 1000L
                } else {
                    45 * 60 * 1000L
                }
            }

        }
        timeList.clear()
        // 模式2：时间段从半点开始
        if(viewMode == 2)
        {
            // i runs from 5 to 24, giving 20 slots as millisecond offsets from the day's start.
            // For i = 5, start = 5.5 × 3,600,000 = 19,800,000 (5:30), and with a 45-minute length
            // end = 22,500,000 (6:15).
            for (i in 5 until 25) {
                val nowTime = (i+0.5) * 60 * 60 * 1000L
                val endTime = nowTime + timeLen
                val appointTimeInfo = AppointTimeInfo(timeType, dayStart, nowTime.toLong(), endTime.toLong())
                // The final slot starts at an offset of 24.5 hours, beyond one day.
                if (i == 24) appointTimeInfo.last = true
                timeList.add(appointTimeInfo)
            }
        }else{
            for (i in 5 until 25) {
                // For i = 5, start = 18,000,000 ms (5:00).
                val nowTime = i * 60 * 60 * 1000L
                val endTime = nowTime + timeLen
                val appointTimeInfo = AppointTimeInfo(timeType, dayStart, nowTime, endTime)
                if (i == 24) appointTimeInfo.last = true
                timeList.add(appointTimeInfo)
            }
        }

        (timeRv.adapter as AppointmentClassAdapter).apply {
            // Gives the adapter the same 40-minute decision that set the slot length.
            setNewPeriod(noAvaliablePeriod45)
            setNewData(timeList)
        }
        updateSelectedClassView(classList)
    }

    /**
     * Returns true if any cached available period is 45 minutes long with a count above 0; the
     * loop does not stop early, but the result is the same.
     */
    private fun hasAvailableClass45(): Boolean {
        var hasAvaliablePeriod45 = false
        appointmentClassCache.getAvaliablePeriods().forEach {
            //类型为45, 并且数量大于0,则有可用的45min课时
            if (it.class_length == 45 && it.count > 0) {
                hasAvaliablePeriod45 = true
            }
        }
        return hasAvaliablePeriod45
    }


    // 更新已经选择课程区域
    private fun updateSelectedClassView(list: List<AppointmentClassInfo>) {
        // INVISIBLE hides both views but keeps their layout space.
        if (list.isEmpty()) {
            aready_select_classTv.visibility = View.INVISIBLE
            select_classRv.visibility = View.INVISIBLE
        } else {
            aready_select_classTv.visibility = View.VISIBLE
            select_classRv.visibility = View.VISIBLE
            val spanCount = getSpanCount()
            val  recyclerView = select_classRv
            recyclerView.adapter = AlreadySelectClass4PadAdapter(onSelectedClassItemClick)
            recyclerView.layoutManager = GridLayoutManager(requireContext(),spanCount)
            if(!decorationAdded) {
                recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount,recyclerView.viewDpToPx(11).toInt(),recyclerView.viewDpToPx(15).toInt(),false))
                decorationAdded = true
            }
            val selectedList = ArrayList<AppointmentClassInfo>()
            (list as ArrayList<AppointmentClassInfo>).sortedBy {
                it.begin
            }.forEach {
                selectedList.add(it)
            }
            (select_classRv.adapter!! as AlreadySelectClass4PadAdapter).setNewData(selectedList)
        }
    }

    /**
     * The usable width is the screen width minus 80dp and two 14dp margins, divided by the 214dp
     * item width and truncated. For example, at 1280px and density 1: (1280 − 108) / 214 = 5.47,
     * giving 5. The width must fit at least one item, since GridLayoutManager rejects a span count
     * below 1.
     */
    private fun getSpanCount(): Int {
        val screenWidth = requireContext().screenWidth()
        val containerWidth = screenWidth - fragmentDpToPx(80) - fragmentDpToPx(14) * 2
        val itemWidth = fragmentDpToPx(214)
        val spanCount = (containerWidth / itemWidth).toInt()
        return spanCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
