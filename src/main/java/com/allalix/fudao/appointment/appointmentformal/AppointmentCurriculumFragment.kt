/*
 * Builds one day's bookable time slots and shows them in two three-column grids: slots starting at
 * hours 5 to 19 in timeRv, and slots starting at hours 20 to 24 in extra_timeRv, which stays
 * hidden until the load-more text is tapped. Slot length depends on the period passed to
 * showCurrentData and on whether the injected class cache holds a 45-minute class with count left.
 * The second grid's visibility is shared through RxBus ShowExistEvent, which this fragment both
 * posts and subscribes to. Assign onItemClick before the view is created and call showCurrentData
 * only after it, because the adapters are built there and then read back from the views.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AppointTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.ShowExistEvent
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_appointment_curriculum.*

import org.kodein.di.direct
import org.kodein.di.generic.instance

class AppointmentCurriculumFragment : BaseFragment() {
    var position = 0
    /**
     * Captured by both adapters in onViewCreated, so replacing it afterwards does not reach
     * adapters that already exist.
     */
    var onItemClick: (AppointmentClassInfo, Boolean, Boolean) -> Unit = { _, _, _ ->
    }
    private val morningSlots = mutableListOf<AppointTimeInfo>()
    private val eveningSlots = mutableListOf<AppointTimeInfo>()
    private val classCache: AppointmentClassCache = lateInitKodein().direct.instance()
    /**
     * Kept on the fragment instance, so a recreated view comes back expanded or collapsed as
     * before.
     */
    private var extraVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_appointment_curriculum, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timeAdapter = AppointmentClassAdapter(onItemClick)
        timeRv.adapter = timeAdapter
        timeRv.layoutManager = GridLayoutManager(requireContext(), 3)
        timeRv.isNestedScrollingEnabled = false

        val extraAdapter = AppointmentClassAdapter(onItemClick)
        extra_timeRv.adapter = extraAdapter
        extra_timeRv.layoutManager = GridLayoutManager(requireContext(), 3)
        extra_timeRv.isNestedScrollingEnabled = false

        setExtraVisible(extraVisible)

        // Posting lets other ShowExistEvent subscribers follow the same state; this fragment's own
        // onAttach subscription receives it too.
        loadmoreTv.onClick {
            setExtraVisible(true)
            RxBus.post(ShowExistEvent(true))
        }
        retractTv.onClick {
            setExtraVisible(false)
            RxBus.post(ShowExistEvent(false))
        }

    }


    fun showCurrentData(time: Long, period: Int, pos: Int) {
        val classLength: Int
        // onSale is true when the cache has no 45-minute class with count above zero, which turns
        // the default length into 40 minutes.
        val onSale = !hasAvailablePeriod()
        // Periods 0 and 1 and any unknown value use the 40 or 45 minute length; 2 gives 90 and 3
        // gives 140. Example: with period 2, a slot starting at 18,000,000 ms ends at 23,400,000
        // ms.
        when (period) {
            0 -> classLength = if (onSale) 40 * 60 * 1000 else 45 * 60 * 1000
            1 -> classLength = if (onSale) 40 * 60 * 1000 else 45 * 60 * 1000
            2 -> classLength = 90 * 60 * 1000
            3 -> classLength = 140 * 60 * 1000
            else -> classLength = if (onSale) 40 * 60 * 1000 else 45 * 60 * 1000
        }

        if (morningSlots.isNotEmpty())
            morningSlots.clear()
        if (eveningSlots.isNotEmpty())
            eveningSlots.clear()
        // pos 2 starts slots on the half hour and other values start them on the hour; i = 5 gives
        // 19,800,000 ms here against 18,000,000 ms below.
        if (pos == 2) {
            for (i in 5 until 20) {//5点-20点
                val startTime = ((i + 0.5) * 60.0 * 60.0 * 1000).toLong()
                val timeInfo = AppointTimeInfo(period, time, startTime, startTime + classLength)
                morningSlots.add(timeInfo)
            }

            for (i in 20 until 25) {//20点-24点
                val startTime = ((i + 0.5) * 60.0 * 60.0 * 1000).toLong()
                val timeInfo = AppointTimeInfo(period, time, startTime, startTime + classLength)
                // Only the hour-24 slot is flagged, at 88,200,000 ms in this branch.
                if (i == 24) {
                    timeInfo.isLast = true
                }
                eveningSlots.add(timeInfo)
            }
        } else {
            for (i in 5 until 20) {//5点-20点
                val startTime = (i * 60 * 60 * 1000).toLong()
                val timeInfo = AppointTimeInfo(period, time, startTime, startTime + classLength)
                morningSlots.add(timeInfo)
            }

            for (i in 20 until 25) {//20点-24点
                val startTime = (i * 60 * 60 * 1000).toLong()
                val timeInfo = AppointTimeInfo(period, time, startTime, startTime + classLength)
                if (i == 24) {
                    timeInfo.isLast = true
                }
                eveningSlots.add(timeInfo)
            }
        }
        (timeRv.adapter as AppointmentClassAdapter).let {
            // Copies are handed over, so the adapters keep their data when the fragment's lists
            // are cleared on the next call.
            it.setNewPeriod(onSale)
            it.setNewData(morningSlots.toMutableList<Any>())
        }
        (extra_timeRv.adapter as AppointmentClassAdapter).let {
            it.setNewPeriod(onSale)
            it.setNewData(eveningSlots.toMutableList<Any>())
        }

    }


    /**
     * Scans every cached period without stopping early. Any entry with class_length 45 and count
     * above zero gives true, and an empty cache gives false.
     */
    private fun hasAvailablePeriod(): Boolean {
        var hasBargainClass = false
        for (period in classCache.avaliablePeriods) {
            if (period.class_length == 45 && period.count > 0) {
                hasBargainClass = true
            }
        }
        return hasBargainClass
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Subscribed on each attach and added to the base fragment's disposable container, which
        // onDetach disposes.
        RxBus.add(ShowExistEvent::class.java).subscribe {
            setExtraVisible(it.isShow)
        }.addTo(compositeDisposable())
    }

    override fun onDetach() {
        super.onDetach()
        compositeDisposable().dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows either the load-more text or the extra grid with the retract text, never both.
     */
    private fun setExtraVisible(visible: Boolean) {
        extraVisible = visible
        if (visible) {
            loadmoreTv.visibility = View.GONE
            extra_timeRv.visibility = View.VISIBLE
            retractTv.visibility = View.VISIBLE
        } else {
            loadmoreTv.visibility = View.VISIBLE
            extra_timeRv.visibility = View.GONE
            retractTv.visibility = View.GONE

        }
    }

}
