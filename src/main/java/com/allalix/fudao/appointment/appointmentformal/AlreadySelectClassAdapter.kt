/*
 * Shows the classes picked so far as rows with a date, a start time and an end time, each with a
 * delete icon. A delete removes the class from the adapter list and from the cached
 * AppointmentClassCache instance. It then reports the new count through onDataChanged, refreshes
 * the list and passes the remaining list to closeDialog. AppointmentBottomPop uses those two
 * callbacks to update its count badge and to close itself once the list is empty.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.view.onClick
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.text.SimpleDateFormat

/**
 *
 * 已选择
 *
 */
class AlreadySelectClassAdapter(val closeDialog: (classes: List<AppointmentClassInfo>) -> Unit,
                                val onDataChanged: (Int) -> Unit = {})
    : BaseQuickAdapter<AppointmentClassInfo, BaseViewHolder>(R.layout.item_select_class) {

    // No locale is given, so dates and times are formatted with the device's default locale and
    // time zone.
    private val dateFormat = SimpleDateFormat("MM月dd日")
    private val timeFormat = SimpleDateFormat("HH:mm")

    private val appointmentClassCache : AppointmentClassCache = lateInitKodein.direct.instance()

    override fun convert(helper: BaseViewHolder, item: AppointmentClassInfo) {
        convertItem(helper, item)

    }

    protected fun convertItem(helper: BaseViewHolder, item: AppointmentClassInfo) {

        // This format has no separator between the date and the time, and uses "~" between start
        // and end; for example, 14:00 with period 2 becomes "...14:00~15:30".
        helper.getView<TextView>(R.id.timeTv).also {
            it.text =
                    "${dateFormat.format(item.begin)}${timeFormat.format(item.begin)}~${timeFormat.format(item.begin
                            + getPeriodDuration(item.isNewPeriod, item.period))}"
        }

        helper.getView<ImageView>(R.id.deleteIv).onClick {
            // On an empty list the tap is ignored and no callback fires.
            if (data.size <= 0) return@onClick
            data.remove(item)
            // onDataChanged gets the size after the removal, so deleting one of three rows reports
            // 2, before the cache is touched.
            onDataChanged(data.size)
            appointmentClassCache.removeAppointmentClass(item)
            notifyDataSetChanged()
            // The adapter's own data list is passed on, so an empty list here tells the popup to
            // dismiss.
            closeDialog(data)

        }

    }


    // The result is in milliseconds: 2 maps to 90 min and 3 to 140 min, and every other period
    // maps to 40 min when isNewPeriod is set and to 45 min when it isn't.
    private fun getPeriodDuration(isNewPeriod: Boolean, period: Int): Int {
        return when (period) {
            2 -> (60 + 30) * 60 * 1000  //90min
            3 -> (2 * 60 + 20) * 60 * 1000  //140min
            else -> {
                if (isNewPeriod) (30 + 10) * 60 * 1000 else (30 + 15) * 60 * 1000
                //40min:45min
            }
        }
    }
}
