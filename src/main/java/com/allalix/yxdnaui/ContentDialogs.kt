package com.allalix.yxdnaui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

/**
 * A view that owns the dialog it is shown in.
 */
interface IDialog {
    var dialog: Dialog
}

/**
 * Builds a dialog that holds only [contentView]: no title, no buttons.
 */
class ContentDialogBuilder(private val context: Context, private val contentView: View) {
    fun build(): Dialog = NewDialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
    }
}

fun Context.customDialog(contentView: View): ContentDialogBuilder = ContentDialogBuilder(this, contentView)
