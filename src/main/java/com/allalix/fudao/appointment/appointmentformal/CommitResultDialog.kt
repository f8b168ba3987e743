/*
 * Configures a DialogView1a with a title, text and two buttons; the positive one swaps in a
 * student account fragment obtained from TuitionApi through ARouter.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.tuition.TuitionApi
import com.allalix.hfs.fudao.extensions.fragment.replaceWithBackstack
import com.allalix.yxdnaui.DialogView1a

internal class CommitResultDialog(val fragment: AppointmentClassCalendar4PadFragment) : (DialogView1a) -> Unit {

    override fun invoke(dialog: DialogView1a) {
        dialog.setDialogTitle(TITLE_RECHARGE)
        dialog.setContent(CONTENT_RECHARGE)
        dialog.positiveButton(RECHARGE_NOW) {
            val dest = Bundle()
            dest.putBoolean("routeTuition", true)
            val tuition = ARouter.getInstance().navigation(TuitionApi::class.java).newStudentAccountFragment(fragment.pageContainer, true, true)
            // Setting arguments replaces any bundle the factory gave, leaving only routeTuition.
            tuition.arguments = dest
            // activity is null once the fragment is detached, and then nothing is opened.
            fragment.activity?.replaceWithBackstack(tuition, fragment.pageContainer)
        }
        // An empty handler, so this button adds no action.
        dialog.negativeButton(RECHARGE_LATER) {
        }
    }

    companion object {
        val TITLE_RECHARGE = "充值提醒"
        val CONTENT_RECHARGE = "你当前课的剩余课时已不足上所约课程,为不影响正常约课，请及时充值"
        val RECHARGE_NOW = "现在去充"
        val RECHARGE_LATER = "稍后再充"
    }
}
