package com.allalix.utils.extensions

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.support.v4.content.ContextCompat

private const val DEBOUNCE_MILLIS = 500L

/** Runs action with the view on each click. */
fun <T : View> T.onClick(action: (T) -> Unit) {
    setOnClickListener { action(this) }
}

fun <T : View> T.click(action: (T) -> Unit) = onClick(action)

fun <T : View> T.yxSetOnclickListener(action: (T) -> Unit) = onClick(action)

/** Runs action on a click unless the view was clicked less than half a second before. */
fun <T : View> T.onDebounceClick(action: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= DEBOUNCE_MILLIS) {
            last = now
            action(this)
        }
    }
}

fun <T : View> T.onDebouncingClick(action: (T) -> Unit) = onDebounceClick(action)

/** Puts the drawable at the right of the text, keeping the other drawables. */
fun TextView.setRightDrawable(drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    val current = compoundDrawables
    setCompoundDrawables(current[0], current[1], drawable, current[3])
}

/** 11 digits starting with 1. */
fun String?.isPhoneNumber(): Boolean = this != null && Regex("^1\\d{10}$").matches(trim())

fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

fun Context.dp2px(dp: Float): Int = dpToPx(this, dp)
