/*
 * Builds a modal loading dialog in code and keeps track of it in one shared reference. The dialog
 * shows the caller's image, or a spinner if there is none, above an optional message.
 * showLoadingDialog calls clean first, so only one dialog made here is open at a time, and callers
 * also call clean to close it.
 */
package com.allalix.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * The one loading dialog of the app: a spinner, an optional image and the message. Showing a new
 * one closes the one before.
 */
object LoadingHelper {

    /**
     * Weak, so this object keeps no strong hold on the dialog or its context; once the dialog is
     * collected, clean finds nothing to close.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    fun showLoadingDialog(
            context: Context,
            msg: String = "",
            doLoadingImage: (ImageView) -> Unit = {},
            cancelAction: () -> Unit = {},
            isCancelable: Boolean = true
    ) {
        if (context is Activity && (context.isFinishing)) {
            return
        }
        clean()
        // 16 dp in pixels, e.g. 32 at density 2.0.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        val image = ImageView(context)
        doLoadingImage(image)
        // The callback may leave the image empty; then a spinner takes its place.
        if (image.drawable != null) {
            content.addView(image)
        } else {
            content.addView(ProgressBar(context))
        }
        if (!TextUtils.isEmpty(msg)) {
            content.addView(TextView(context).apply {
                text = msg
                gravity = Gravity.CENTER
            })
        }
        val dialog = Dialog(context)
        dialog.setContentView(content, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(false)
        // Runs when the dialog is cancelled, such as by the back key while cancelable; a dismiss
        // from clean does not trigger it.
        dialog.setOnCancelListener { cancelAction() }
        dialog.show()
        dialogRef = WeakReference(dialog)
    }

    fun clean() {
        val dialog = dialogRef?.get()
        // Cleared before dismissing, so a second clean does nothing.
        dialogRef = null
        if (dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: RuntimeException) {
                // its window is already gone (its activity was destroyed)
            }
        }
    }
}
