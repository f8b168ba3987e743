/*
 * Formats dates through a per-thread SimpleDateFormat, shifts timestamps by the Asia/Shanghai
 * offset and labels a class start time by calendar days at UTC+8.
 */
package com.allalix.hfs.fudao.extensions.domain

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created without a
 * pattern.
 */
private val threadLocalDateFormat = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return createDateFormat()
    }

    @SuppressLint("SimpleDateFormat")
    protected fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat()
    }
}

fun Date.toFormat(format: String = "yyyy-MM-dd HH:mm:ss"): String {
    threadLocalDateFormat.get()?.let {
        // The pattern and zone are set again on every call because the same instance is reused by
        // later calls on this thread.
        it.applyPattern(format)
        it.timeZone = TimeZone.getDefault()
        return it.format(this)
    }
    return ""
}

/**
 * 时间戳补时区偏移
 */
fun Long.addChinaZoneOffset(): Long {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA)
    val zoneOffset = calendar[Calendar.ZONE_OFFSET]
    val dstOffset = calendar[Calendar.DST_OFFSET]
    return this + zoneOffset + dstOffset
}

fun Long.millisToMinutes() = this / 1000 / 60

/**
 * 输入上课时间戳，返回定性描述，可能为：
 *
 * {d^开始上课}, {d^n分钟后}, {d^n小时后}, {d^明天上课}, {d^后天上课}, {d^n天后上课}
 */
fun Long.describeCourseStart(): String {
    val DAY = 1000 * 60 * 60 * 24L
    val OFFSET = 8 * 60 * 60 * 1000L

    val now = System.currentTimeMillis()
    // Shifting both times by eight hours makes the gap count UTC+8 calendar days: from 23:50 today
    // to 00:30 tomorrow gives 1, though it is only 40 minutes away.
    val gapDays = ((this + OFFSET) / DAY - (now + OFFSET) / DAY).toInt()
    if (gapDays < 0) return "开始上课"
    return when (gapDays) {
        0 -> {
            val gapMills = this - now
            val gapHours = gapMills / (1000 * 60 * 60)
            // Long division truncates toward zero, so anything under an hour away or already past
            // lands here; 30 minutes gives "30分钟后", while 5 minutes or a negative gap gives
            // "开始上课".
            if (gapHours <= 0) {
                val gapMinutes = gapMills / (1000 * 60)
                if (gapMinutes < 10) "开始上课" else "${gapMinutes}分钟后"
            } else {
                "${gapHours}小时后"
            }
        }
        1 -> "明天上课"
        2 -> "后天上课"
        else -> "${gapDays}天后上课"
    }
}
