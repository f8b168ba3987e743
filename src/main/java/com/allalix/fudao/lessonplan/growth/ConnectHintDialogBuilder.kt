/*
 * Sets up a hint dialog that can't be cancelled and shows fixed service contact text. Its call
 * button is wired to ConnectDialogCallAction, which gets this builder, and its cancel button to
 * ConnectDialogCancelAction.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.yxdnaui.DialogView1a

internal class ConnectHintDialogBuilder(private val growthFragment: GrowthFragment) : Function1<DialogView1a, Unit> {
    override fun invoke(dialog: DialogView1a) {
        dialog.setCancelable(false)
        dialog.setDialogTitle("提示")
        dialog.setContent("请联系示例教育客服\n4000-000-000")
        dialog.setPositiveButton(text = "拨打", callback = ConnectDialogCallAction(this))
        dialog.setNegativeButton(text = "取消", callback = ConnectDialogCancelAction())

    }

}
