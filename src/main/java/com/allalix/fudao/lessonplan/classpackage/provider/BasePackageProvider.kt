/*
 * Shared helpers for item providers in lesson package multi-type lists. They render a yuan price
 * with a large bold integer part, count days between two millisecond timestamps, and pick the
 * largest discount or gift period among CMBC payments. The text sizes are resolved lazily from
 * mContext, so they are first read when a subclass builds a price.
 */
package com.allalix.fudao.lessonplan.classpackage.provider

import android.graphics.Typeface
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CMBCPayment
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.widget.span.mutableSpannableBuilder
import kotlin.math.ceil

abstract class BasePackageProvider : BaseItemProvider<LessonPackageMultipleEntity, BaseViewHolder>() {
    private val bigSize: Float by lazy { mContext.resources.getDimension(R.dimen.T11) }
    private val smallSize: Float by lazy { mContext.resources.getDimension(R.dimen.T05) }

    protected fun createPriceText(price: Int): CharSequence {
        val priceStr = formatCentsAsYuan(price)
        val priceSplits = priceStr.split(".")
        // Any formatted string that does not split into exactly two parts around "." yields empty
        // text instead of a partial price.
        if (priceSplits.size != 2) {
            return ""
        }
        return mutableSpannableBuilder {
            absoluteSize(smallSize) { append("¥") }
            style(Typeface.BOLD) {
                absoluteSize(bigSize) {
                    append("${priceSplits[0]}.")
                }
            }
            absoluteSize(smallSize) {
                append(priceSplits[1])
            }
        }
    }


    protected fun daysBetween(start: Long, end: Long): Int {
        val period = end - start
        // Divides milliseconds by 86,400,000 per day and rounds up, so 36 hours gives 1.5 and thus
        // 2 days. A negative span rounds toward zero.
        return ceil(period / (1000 * 60 * 60 * 24).toDouble()).toInt()
    }

    protected fun getMaxDiscountMoney(payments: List<CMBCPayment>): Int {
        // maxBy yields null on an empty list, so having no payments gives 0.
        return payments.maxBy { it.discountMoney }?.discountMoney ?: 0
    }

    protected fun getMaxGiftPeriod(payments: List<CMBCPayment>): Int {
        // Picks the payment with the longest gift period and returns that period. An empty list
        // gives 0.
        return payments.maxBy { it.gift.period }?.gift?.period ?: 0
    }

}
