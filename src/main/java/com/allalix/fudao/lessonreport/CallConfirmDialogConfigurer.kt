/*
 * Sets up a DialogView1a as a prompt that cannot be cancelled, shows the phone number to confirm,
 * and routes its two buttons to CallConfirmListener and CallCancelListener.
 */
package com.allalix.fudao.lessonreport

import com.allalix.yxdnaui.DialogView1a

class CallConfirmDialogConfigurer(internal val activity: NewLessonReportActivity, internal val phoneNum: String) : (DialogView1a) -> Unit {
    override fun invoke(dialogView: DialogView1a) {
        dialogView.apply {
            this.setCancelable(false)
            setDialogTitle("提示")
            setContent("确认拨打${phoneNum}")
            a("拨打") { CallConfirmListener(this@CallConfirmDialogConfigurer)(it) }
            b("取消") { CallCancelListener(it) }
        }
    }
}
