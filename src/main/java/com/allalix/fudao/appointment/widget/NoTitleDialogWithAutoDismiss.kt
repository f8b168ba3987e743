/*
 * Wraps a Dialog built from a given content view, showing it at a fixed width of 200dp and
 * dismissing it only while it is showing.
 */
package com.allalix.fudao.appointment.widget

import android.content.Context
import android.app.Dialog
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.allalix.hfs.fudao.extensions.resource.viewDpToPx
import com.allalix.yxdnaui.IDialog
import com.allalix.yxdnaui.customDialog
import com.allalix.yxdnaui.safeDismiss
import com.allalix.yxdnaui.safeShow

class NoTitleDialogWithAutoDismiss @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), IDialog {

    /**
     * Set by initDialog, which must run before adjustWidth or dismissIfShowing, or access throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var dialog: Dialog

    fun initDialog(contentView: View) {
        dialog = contentView.context.customDialog(contentView).build()
    }

    fun adjustWidth() {
        with(dialog) {
            // The dialog is shown first, then the width is written and the attributes reassigned
            // so the window applies the change.
            safeShow()
            window?.attributes?.apply {
                width = viewDpToPx(200).toInt()
            }.let {
                window?.attributes = it
            }
        }
    }

    fun dismissIfShowing() {
        if (dialog.isShowing) {
            dialog.safeDismiss()
        }

    }

}
