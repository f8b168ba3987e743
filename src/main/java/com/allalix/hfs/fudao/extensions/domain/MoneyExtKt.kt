package com.allalix.hfs.fudao.extensions.domain

import java.text.DecimalFormat

fun formatCentsAsYuan(nCents: Int): String {
    // Uses the default locale, so the separator may not be a dot; 1234 gives "12.34".
    return String.format("%.2f", (nCents / 100.0f))
}

/** The same, for callers that write it on the amount: 1234.formatCentsAsYuan() gives "12.34". */
@JvmName("formatCentsAsYuanOf")
fun Int.formatCentsAsYuan(): String = formatCentsAsYuan(this)

fun formatCentsWithSymbol(nCents: Int): String {
    return "￥${formatCentsAsYuan(nCents)}"
}

/** The same, written on the amount: 1234.formatCentsWithSymbol() gives "￥12.34". */
@JvmName("formatCentsWithSymbolOf")
fun Int.formatCentsWithSymbol(): String = formatCentsWithSymbol(this)

fun formatYuanWithSymbol(nYuan: Float): String{
    return "￥${formatYuan(nYuan)}"
}

fun formatYuanWithUnit(nYuan: Float): String {
    return "${formatYuan(nYuan)}元"
}

fun formatYuan(nYuan: Float): String {
    val df = DecimalFormat("0.00")
    return df.format(nYuan)
}

fun String.toYuan(): Float {
    return try {
        toFloat()
    } catch (e: NumberFormatException) {
        0f
    }
}

fun String?.isNumeric(): Boolean {
    if (this == null) return false
    return try {
        toFloat()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Adds 0.5 before truncating to round half up for non-negative amounts, so 0.125 becomes 13.
 */
fun yuanToCents(nYuan: Float): Int {
    return (nYuan * 100 + 0.5).toInt()
}

/** An amount in cents as yuan for display: 1234.formatMoney() gives "12.34". */
fun Int.formatMoney(): String = formatCentsAsYuan(this)
