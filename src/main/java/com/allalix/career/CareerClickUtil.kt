package com.allalix.career

import android.app.Activity
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseActivity
import com.allalix.yxdnaui.afdDialog

/**
 * The career pages' membership gate: a locked item shows a dialog whose button opens the app's
 * career membership page (HfsApp.startCareerVip).
 */
object CareerClickUtil {

    fun showVipDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        afdDialog(activity) {
            setDialogTitle("开通生涯会员")
            setContent("开通生涯会员后可查看全部内容")
            negativeButton("取消")
            positiveButton("去开通") {
                (activity as? BaseActivity)?.let { HfsApp.getInstance().startCareerVip(it) }
            }
        }.show()
    }
}
