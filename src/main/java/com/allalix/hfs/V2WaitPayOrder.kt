package com.allalix.hfs

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.allalix.utils.CommonUtils

/**
 * An expireType outside the three handled values returns an empty builder.
 */
fun createExpiryText(
    expireDays: String,
    expireType: String
): SpannableStringBuilder {
    return buildExpiryText(expireDays, expireType)
}

private fun buildExpiryText(
    expireDays: String,
    expireType: String
) = SpannableStringBuilder().apply {
    // Every branch enlarges and colours only the day count plus "天". For example, with expireDays
    // "3" after "会员权益仅剩" the span covers indexes 6 to 8.
    when (expireType) {
        "expiring-minimal" -> {
            append("会员权益仅剩")
            // startIndex is taken after the prefix is appended, so the prefix keeps its default
            // style.
            val startIndex = length
            append(expireDays)
            append("天")
            val endIndex = length
            // AbsoluteSizeSpan(int) expects pixels, so the 24dp value is converted first.
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(24f)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the span is not
            // styled.
            setSpan(
                ForegroundColorSpan(0xffff0000.toInt()),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        "expiring-optimal" -> {
            append("距会员到期还有")
            val startIndex = length
            append(expireDays)
            append("天")
            val endIndex = length
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(24f)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(0xffff0000.toInt()),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        "expiring-secondary" -> {
            append("会员还剩")
            val startIndex = length
            append(expireDays)
            append("天")
            val endIndex = length
            // "到期" is appended after endIndex, so it stays outside the large red span.
            append("到期")
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(24f)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(0xffff0000.toInt()),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
