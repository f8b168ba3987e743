package com.allalix.yxdnaui

import android.app.Dialog
import android.content.Context

/**
 * The dialog the afd dialog builders make.
 */
class NewDialog(context: Context) : Dialog(context) {

    init {
        trackDialog(context, this)
    }

    /** Shows the dialog unless its activity is finishing (then it is dropped). */
    fun showAllowingStateLoss() {
        showSafely()
    }

    /** The same as showAllowingStateLoss. */
    fun display() {
        showSafely()
    }

    /** Shows the dialog with its window, and its content, at the given size (no inset ground around it). */
    fun setSize(width: Int, height: Int) {
        showSafely()
        window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setLayout(width, height)
    }
}
