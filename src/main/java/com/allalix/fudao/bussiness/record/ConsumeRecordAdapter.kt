/*
 * Binds each OrderConsume to one row, showing its title and teacher, its createTime formatted in
 * the device's time zone, and the count change. For example, from_count 5 and to_count 4 show "5 →
 * 4".
 */
package com.allalix.fudao.bussiness.record

import android.annotation.SuppressLint
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One consume record a row: its title, teacher, time and the lesson count before and after.
 */
class ConsumeRecordAdapter : BaseQuickAdapter<OrderConsume, BaseViewHolder>(R.layout.item_consume_record) {
    /**
     * One formatter per adapter, using the device's default locale and time zone for every row.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder, item: OrderConsume) {
        helper.setText(R.id.titleTv, item.title)
                .setText(R.id.teacherTv, item.teacher)
                .setText(R.id.timeTv, timeFormat.format(Date(item.createTime)))
                .setText(R.id.countTv, "${item.from_count} → ${item.to_count}")
    }
}
