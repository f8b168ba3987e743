package com.allalix.fudao.homework.widget

import android.app.Dialog
import android.content.Context
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View

/**
 * A dialog that covers the screen with the given layout, opened from [anchor] (the title bar's
 * explain icon). init fills the layout in through [cover] (also reachable as holder / coverLayout()).
 */
class CoverDialog(context: Context, val anchor: View, @LayoutRes layoutId: Int,
                  init: CoverDialog.() -> Unit) : Dialog(context) {

    class Cover(val targetView: View, private val dialog: Dialog) {
        fun dismiss() = dialog.dismiss()
    }

    val cover: Cover = Cover(LayoutInflater.from(context).inflate(layoutId, null), this)

    val holder: Cover get() = cover

    fun coverLayout(): Cover = cover

    init {
        setContentView(cover.targetView)
        init()
    }
}
