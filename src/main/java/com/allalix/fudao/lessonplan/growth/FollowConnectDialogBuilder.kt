/*
 * Fills a dialog that can't be cancelled with the follow-up contact taken from
 * growthFragment.followInfo, offering call and cancel buttons.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.yxdnaui.DialogView1a

internal class FollowConnectDialogBuilder(private val growthFragment: GrowthFragment) : Function1<DialogView1a, Unit> {
    override fun invoke(dialog: DialogView1a) {
        dialog.setCancelable(false)
        dialog.setDialogTitle("提示")
        // followInfo must be set before invoke or the !! throws. Type 1 picks one role label and
        // any other type picks the other; the name follows, then the phone on a new line.
        dialog.setContent("请联系你们的${if(growthFragment.followInfo!!.type==1)"课程顾问" else "班主任"}${growthFragment.followInfo!!.name}\n${growthFragment.followInfo!!.phone}")
        dialog.setPositiveButton(text = "拨打", callback = FollowConnectCallAction(this))
        dialog.setNegativeButton(text = "取消", callback = FollowConnectCancelAction())
    }

}
