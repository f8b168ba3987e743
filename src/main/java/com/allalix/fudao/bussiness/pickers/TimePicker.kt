package com.allalix.fudao.bussiness.pickers

import android.content.Context
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The time filter of past lessons: "全部时间" (code null) or the last one, three or six months,
 * the code being the first day of that span as yyyy-MM-dd.
 */
class TimePicker(context: Context, parent: ViewGroup, listener: (String, String?) -> Unit)
    : OptionsPicker(context, parent, "选择时间", listener) {
    override val options: List<Pair<String, String?>>
        get() = listOf<Pair<String, String?>>("全部时间" to null,
                "近一个月" to monthsAgo(1), "近三个月" to monthsAgo(3), "近半年" to monthsAgo(6))

    private fun monthsAgo(months: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -months)
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    }
}
