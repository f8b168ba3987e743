package com.allalix.fudao.widget.slider

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Colours every part of the view's text that the regex matches (DragImageView's tips: the key
 * words and the numbers).
 */
fun TextView.applyHighlight(regex: String, color: Int) {
    val spannable = SpannableString(text)
    Regex(regex).findAll(text).forEach {
        spannable.setSpan(ForegroundColorSpan(color), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}
