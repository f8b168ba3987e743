/*
 * Holds two configurers, each applied as a function to a DialogView1a. Each sets a title, the
 * given view as content, no extra content, a positive button and non-cancelable mode.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.view.View
import com.allalix.yxdnaui.DialogView1a

internal class CheckInfoDialogConfig(val fragment: AppointmentClass4PadFragment, private val checkView: View) : (DialogView1a) -> Unit {

    override fun invoke(dialog: DialogView1a) {
        dialog.setDialogTitle(CHECK_TITLE)
        dialog.setContentView(checkView)
        dialog.setExtraContent(null)
        // The handler receives this config rather than the fragment; the config exposes fragment
        // as a public val.
        dialog.positiveButton(CONFIRM) { CheckInfoConfirmAction(this)(it) }
        dialog.setCancelable(false)
    }

    companion object {
        const val CHECK_TITLE = "约课信息确认"
        const val CONFIRM = "确认"
    }
}

/**
 * Moved from CheckInfoDialogConfig.2.kt: the check-info dialog for the phone AppointmentClassFragment; the class above
 * serves AppointmentClass4PadFragment.
 */
class CheckInfoDialogConfigPhone(private val fragment: AppointmentClassFragment, private val checkView: View) : (DialogView1a) -> Unit {
    override fun invoke(dialog: DialogView1a) {
        dialog.setDialogTitle("\u7ea6\u8bfe\u4fe1\u606f\u786e\u8ba4")
        dialog.setContentView(checkView)
        dialog.setExtraContent(null)
        // Here the fragment itself is passed to ConfirmCheckInfo.
        dialog.positiveButton("\u786e\u8ba4") { ConfirmCheckInfo(fragment)(it) }
        dialog.setCancelable(false)
    }
}
