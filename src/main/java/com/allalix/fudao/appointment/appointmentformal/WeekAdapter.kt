package com.allalix.fudao.appointment.appointmentformal

import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.toDate
import com.allalix.fudao.appointment.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Calendar

/**
 * The seven days of one calendar page: weekday and date, the selected day marked; a tapped day
 * becomes the selected one and goes to [onDayClick].
 */
class WeekAdapter(private var selectedDay: YearMonthDay, private val onDayClick: (YearMonthDay) -> Unit) :
        BaseQuickAdapter<YearMonthDay, BaseViewHolder>(R.layout.item_appointment_week_day) {
    private val weekNames = arrayOf("日", "一", "二", "三", "四", "五", "六")

    fun setSelectedDay(day: YearMonthDay) {
        selectedDay = day
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: YearMonthDay) {
        val weekDay = Calendar.getInstance().apply { time = item.toDate() }.get(Calendar.DAY_OF_WEEK)
        helper.setText(R.id.weekTv, weekNames[weekDay - 1])
                .setText(R.id.dayTv, item.date.toString())
        helper.getView<android.view.View>(R.id.dayTv).isSelected = item == selectedDay
        helper.itemView.setOnClickListener {
            setSelectedDay(item)
            onDayClick(item)
        }
    }
}
