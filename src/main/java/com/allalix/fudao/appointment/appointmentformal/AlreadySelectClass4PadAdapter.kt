/*
 * Renders each selected appointment class as a row showing its date, start time and end time, with
 * the end worked out from the class period. A delete icon on each row removes the class from this
 * adapter's list and from the shared AppointmentClassCache, redraws the whole list, and then
 * reports the removed class to the constructor callback. The cache is looked up once, when the
 * adapter is built, and every later delete uses that one instance.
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

class AlreadySelectClass4PadAdapter(
        private val onSelectedClassItemClick: (appointmentClassInfo: AppointmentClassInfo,
                                               actuallyOnSelected: Boolean, changeCls: Boolean) -> Unit = { _, _, _ -> })
    : BaseQuickAdapter<AppointmentClassInfo, BaseViewHolder>(R.layout.item_select_class) {

    // Both formats use the device's default locale and time zone, so the times shown follow the
    // device settings.
    private val dateFormat = SimpleDateFormat("MM月dd日")
    private val timeFormat = SimpleDateFormat("HH:mm")

    private val appointmentClassCache : AppointmentClassCache = lateInitKodein.direct.instance()


    override fun convert(helper: BaseViewHolder, item: AppointmentClassInfo) {
        convertItem(helper, item)

    }

    protected fun convertItem(helper: BaseViewHolder, item: AppointmentClassInfo) {

        // The end time is begin plus a duration in milliseconds; for example, a class beginning at
        // 09:00 on 5 March with period 3 gives "03月05日 09:00-11:20".
        helper.getView<TextView>(R.id.timeTv).also {
            it.text =
                    "${dateFormat.format(item.begin)} ${timeFormat.format(item.begin)}-${timeFormat.format(item.begin
                            + getPeriodDuration(item.isNewPeriod, item.period))}"
        }

        helper.getView<ImageView>(R.id.deleteIv).onClick {
            // This guard makes a tap on a row do nothing when the list is already empty.
            if (data.size <= 0) return@onClick
            // The class is removed from the adapter list before the cache, and the full refresh
            // rebinds every row, so each click handler matches its current item.
            data.remove(item)
            appointmentClassCache.removeAppointmentClass(item)
            notifyDataSetChanged()

            // The callback runs only after the removal, so the receiver sees the shortened list;
            // the flags passed are false for actuallyOnSelected and true for changeCls.
            onSelectedClassItemClick(item, false, true)

        }

    }


    // Returns milliseconds: period 2 gives 90 min, period 3 gives 140 min, and any other value,
    // including 0 or negative, gives 40 min for a new period or 45 min otherwise.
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
