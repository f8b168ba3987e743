/*
 * Click listener that dismisses the given AlertDialog through dismissSafely, whatever view was
 * clicked.
 */
package com.allalix.fudao.lessonreport

import android.support.v7.app.AlertDialog
import android.view.View
import com.allalix.yxdnaui.dismissSafely

class GetCreditDismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissSafely()
    }
}
