package com.allalix.hfs.fudao.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A dialog that sits at the bottom of the screen, full width; [setContent] inflates its layout and hands the view
 * and the dialog to the caller's initializer.
 */
class BottomDialog(context: Context) : Dialog(context) {

    fun setContent(@LayoutRes layoutId: Int, init: (View, BottomDialog) -> Unit): BottomDialog {
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        setContentView(view)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        init(view, this)
        return this
    }
}
