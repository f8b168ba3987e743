/*
 * Fills a DialogView1a with a fixed title and message. It then wires the positive button to
 * RechargeNowAction and the negative button to RechargeLaterAction.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.yxdnaui.DialogView1a

object RechargeReminderConfig : (DialogView1a) -> Unit {
    override fun invoke(dialog: DialogView1a) {
        dialog.setDialogTitle("\u5145\u503c\u63d0\u9192")
        dialog.setContent("\u4f60\u5f53\u524d\u8bfe\u7684\u5269\u4f59\u8bfe\u65f6\u5df2\u4e0d\u8db3\u4e0a\u6240\u7ea6\u8bfe\u7a0b,\u4e3a\u4e0d\u5f71\u54cd\u6b63\u5e38\u7ea6\u8bfe\uff0c\u8bf7\u53ca\u65f6\u5145\u503c")
        // Each button passes the wrapped dialog, taken from dialog.dialog, to its action.
        dialog.positiveButton("\u73b0\u5728\u53bb\u5145") { RechargeNowAction(dialog.dialog) }
        dialog.negativeButton("\u7a0d\u540e\u518d\u5145") { RechargeLaterAction(dialog.dialog) }
    }
}
