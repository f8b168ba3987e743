/*
 * Holds a Dialog built around a caller-supplied view so it can be shown at a fixed width and
 * dismissed only while visible. initDialog must run first: dialog is lateinit, so calling either
 * other method earlier throws UninitializedPropertyAccessException.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.app.Dialog
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.allalix.hfs.fudao.extensions.resource.dp2Px
import com.allalix.yxdnaui.IDialog
import com.allalix.yxdnaui.customViewDialog
import com.allalix.yxdnaui.dismissSafely
import com.allalix.yxdnaui.showSafely

class NoTitleDialogWithAutoDismiss @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), IDialog {

    override lateinit var dialog: Dialog

    fun initDialog(contentView: View) {
        dialog = customViewDialog(
                contentView.context,
                contentView
        ).build()
    }

    // Shows the dialog, then fixes its width
    fun setDialogWidth() {
        dialog.showSafely()
        // The window attributes are read after showing and written back whole, with only the width
        // changed to the pixel value of 200 dp.
        val params = dialog.window.attributes
        params.width = dp2Px(200).toInt()
        dialog.window.attributes = params
    }

    fun dismissIfShowing() {
        if (dialog.isShowing) {
            dialog.dismissSafely()
        }
    }

}
