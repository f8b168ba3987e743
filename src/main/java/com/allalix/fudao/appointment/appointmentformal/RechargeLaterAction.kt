/*
 * Dialog callback object whose invoke body is empty, so calling it changes nothing.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.app.Dialog

object RechargeLaterAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
    }
}
