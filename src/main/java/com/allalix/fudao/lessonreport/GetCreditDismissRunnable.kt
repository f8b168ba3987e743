/*
 * Runnable that dismisses the given AlertDialog through dismissSafely each time it runs.
 */
package com.allalix.fudao.lessonreport

import android.support.v7.app.AlertDialog
import com.allalix.yxdnaui.dismissSafely

class GetCreditDismissRunnable(private val dialog: AlertDialog) : Runnable {
    override fun run() {
        dialog.dismissSafely()
    }
}
