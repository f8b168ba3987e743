/*
 * Dialog callback that opens the recommended package list route through ARouter and does not use
 * the dialog it receives.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.app.Dialog
import com.alibaba.android.arouter.launcher.ARouter

object RechargeNowAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        ARouter.getInstance().build("/fd_lesson/recommendPackageListActivity").navigation()
    }
}
