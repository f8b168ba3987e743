/*
 * Binds each bean transaction record to one row of the shared history layout. Each row shows the
 * title, the record time formatted in the device's time zone, and the signed amount with the bean
 * unit.
 */
package com.allalix.fudao.bussiness.account.studybean

import android.annotation.SuppressLint
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One bean record a row: what it was, when, and the beans gained (+) or spent.
 */
class DoudouHistoryAdapter : BaseQuickAdapter<TransactionRecord, BaseViewHolder>(R.layout.item_tuition_history) {

    /**
     * One formatter per adapter, reused for every row it binds.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder, item: TransactionRecord) {
        // An empty remark falls back to the type. Only positive amounts get "+", since negatives
        // print their own "-": 5 gives "+5粒", -3 gives "-3粒", 0 gives "0粒".
        helper.setText(R.id.titleTv, if (item.remark.isEmpty()) item.type else item.remark)
                .setText(R.id.timeTv, timeFormat.format(Date(item.time)))
                .setText(R.id.amountTv, (if (item.amount > 0) "+" else "") + item.amount + "粒")
    }
}
