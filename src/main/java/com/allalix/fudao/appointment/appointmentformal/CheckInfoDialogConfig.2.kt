package com.allalix.fudao.appointment.appointmentformal

import android.view.View
import com.allalix.yxdnaui.DialogView1a

class CheckInfoDialogConfig(private val fragment: AppointmentClassFragment, private val checkView: View) : (DialogView1a) -> Unit {
    override fun invoke(dialog: DialogView1a) {
        dialog.setDialogTitle("\u7ea6\u8bfe\u4fe1\u606f\u786e\u8ba4")
        dialog.setContentView(checkView)
        dialog.setExtraContent(null)
        dialog.positiveButton("\u786e\u8ba4") { ConfirmCheckInfo(fragment)(it) }
        // Cancelling is off, so the dialog cannot be dismissed by cancelling, only through its
        // buttons.
        dialog.setCancelable(false)
    }
}
