/*
 * General helpers for absolute values, readable file sizes, Gson conversion and spacing text out
 * to a fixed width. The Gson helpers get a Type from an anonymous TypeToken subclass, so generic
 * arguments such as List<Foo> are kept. A parse that fails with a syntax error returns null, and
 * serialising null gives an empty string.
 */
package com.allalix.hfs.fudao.extensions.common

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ScaleXSpan
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.DecimalFormat
import kotlin.math.abs

fun Int.absInt(): Int = abs(this)


/**
 * Units step by 1024, so 1536 falls in the KB branch and gives "1.50KB". The "#.00" pattern drops
 * a leading zero, so 0 bytes prints ".00B".
 */
fun formatFileSize(fileSize: Long): String {
    val decimalFormat = DecimalFormat("#.00")
    val fileSizeString: String
    when {
        fileSize < 1024 -> {
            fileSizeString = decimalFormat.format(fileSize.toDouble()) + "B"
        }
        fileSize < 1048576 -> {
            fileSizeString = decimalFormat.format(fileSize.toDouble() / 1024) + "KB"
        }
        fileSize < 1073741824 -> {
            fileSizeString = decimalFormat.format(fileSize.toDouble() / 1048576) + "MB"
        }
        else -> {
            fileSizeString = decimalFormat.format(fileSize.toDouble() / 1073741824) + "GB"
        }
    }
    return fileSizeString
}

inline fun <reified T> getGenericType(): Type {
    // The anonymous subclass records the reified T, including its type arguments, in its generic
    // superclass.
    return object : TypeToken<T>(){}.type
}

inline fun <reified T> Gson.fromJString(str: String): T? {
    var result: T? = null
    try {
        // Only JsonSyntaxException is caught here; other exceptions thrown by Gson still reach the
        // caller.
        result = fromJson<T>(str, getGenericType<T>())
    } catch (ex: JsonSyntaxException) {
    }
    return result
}

inline fun <reified T> Gson.toJString(o: T?): String {
    return if (o == null) ""
    else {
        return toJson(o, getGenericType<T>()) ?: ""
    }
}


// Spreads the characters over [width] character cells by inserting scaled full-width spaces between them.
fun String.justifyString(width: Int): SpannableStringBuilder {
    val sb = SpannableStringBuilder()
    if (isEmpty()) {
        return sb
    }

    val string = this
    val charArray = string.toCharArray()
    // Text that already fills the width, or has a single character, has no gap to widen and is
    // returned as it is.
    if (charArray.size >= width || charArray.size == 1) {
        sb.append(this)
        return sb
    } else {
        val numChar = charArray.size
        val numSpan = numChar - 1

        // For "abc" with width 5, spanWidth is (5 - 3) / 2 = 1.0, so each of the two gaps gets one
        // full-width space at normal scale.
        val spanWidth: Float = (width - numChar).toFloat() / (numSpan).toFloat()

        charArray.forEachIndexed { index, char ->
            sb.append(char)
            if (index != numSpan) {
                SpannableString("\u3000").also {
                    it.setSpan(ScaleXSpan(spanWidth), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.append(it)
                }
            }
        }
        return sb
    }

}
