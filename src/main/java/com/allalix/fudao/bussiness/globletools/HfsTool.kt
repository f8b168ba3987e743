/*
 * Opens the credit goods center. On the HFS phone device type it routes to the credit mall screen
 * with index 1. On any other device type it shows a dialog that either launches the separate app
 * by package name or starts downloading it.
 */
package com.allalix.fudao.bussiness.globletools

import android.support.v4.app.FragmentActivity
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.util.DownloadApkUtils
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.yxdnaui.showAfd
import org.kodein.di.direct
import org.kodein.di.generic.instance

fun showCreditGoodsCenter(requireActivity: FragmentActivity) {
    val appInfo = lateInitKodein.direct.instance<AppInfo>()
    if (appInfo.deviceType == DeviceType.ANDROID_HFS_PHONE) {
        ARouter.getInstance()
                .build("/credit/activity/CreditMallActivity")
                .withInt("index", 1)
                .navigation()
    } else {
        requireActivity.showAfd({
            val currActivity = requireActivity.applicationContext
            // This is null when the package is not installed or has no launch activity. That one
            // result picks both the positive button label and what the button does.
            val launchIntent = currActivity.packageManager
                    .getLaunchIntentForPackage("com.allalix.haofenshu")
            content = "请在好分数App中进入商城"
            positiveButton(if (launchIntent != null) "打开好分数" else "下载好分数", true) {
                if (launchIntent != null) {
                    currActivity.startActivity(launchIntent)
                } else {
                    // The toast is shown first, so the user gets feedback before the download
                    // utility runs with the mock flag and the student client type.
                    Toast.makeText(currActivity, "开始下载好分数App, 请稍等....", Toast.LENGTH_SHORT).show()
                    DownloadApkUtils.launchOrDownload(requireActivity as YxBaseActivity, GlobalConfig.isMock,
                            DownloadApkUtils.HFSClientType.STUDENT)
                }
            }
            negativeButton("取消", true)
        }).show()
    }
}
