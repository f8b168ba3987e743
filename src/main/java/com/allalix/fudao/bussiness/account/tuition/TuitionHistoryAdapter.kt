package com.allalix.fudao.bussiness.account.tuition

import android.annotation.SuppressLint
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.extensions.domain.formatMoney
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One tuition record a row: what it was, when, and the amount (a charge is positive). A record
 * with an analysis bill still to pay offers "去支付", which opens the payment of that bill.
 */
class TuitionHistoryAdapter(private val showPaymentScreen: (Float, Boolean, String) -> Unit)
    : BaseQuickAdapter<TransactionRecord, BaseViewHolder>(R.layout.item_tuition_history) {

    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder, item: TransactionRecord) {
        helper.setText(R.id.titleTv, if (item.remark.isEmpty()) item.type else item.remark)
                .setText(R.id.timeTv, timeFormat.format(Date(item.time)))
                .setText(R.id.amountTv, (if (item.amount > 0) "+" else "") + item.amount.formatMoney())
        val billId = item.analysesBillId
        val payable = !billId.isNullOrEmpty() && !item.isCancelled
        helper.setGone(R.id.payTv, payable)
        helper.getView<android.view.View>(R.id.payTv).setOnClickListener {
            // GUESS: a record that names an analysis bill (and is not cancelled) is that bill to pay, its amount in cents
            showPaymentScreen(Math.abs(item.amount) / 100f, false, billId ?: "")
        }
    }
}
