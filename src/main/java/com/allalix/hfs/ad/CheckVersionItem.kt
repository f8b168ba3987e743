package com.allalix.hfs.ad

import android.text.TextUtils
import com.allalix.hfs.HfsApp
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.check.CheckItem
import com.allalix.hfs.check.CheckReply
import com.zalnenia.checkupdate.UpdateHelper

/**
 * The first popup of the main screen: the version check. The update checker asks the app's
 * version server (the control config's appvm host, as at the start in HfsApp) and shows what it
 * finds itself (the update dialog, nothing when the installed version is current). Whichever way
 * the check ends (update dialog closed, no update, failure) the next item runs. Without an update
 * host there is nothing to ask and the next item runs at once.
 */
class CheckVersionItem(private val activity: BaseActivity?) : CheckItem {

    /**
     * Set by cancel(): an answer of the checker that arrives afterwards no longer goes on.
     */
    private var cancelled = false

    override fun check(reply: CheckReply) {
        cancelled = false
        val updateHost = HfsCommonPref.getControlConfig().appvmHost
        if (activity == null || TextUtils.isEmpty(updateHost)) {
            reply.fallback()
            return
        }
        val app = HfsApp.getInstance()
        UpdateHelper.setup(updateHost + "/version/" + app.appVmId, app.versionCode, app.apkPath ?: "")
        val done = Runnable {
            if (!cancelled) {
                reply.fallback()
            }
        }
        UpdateHelper.checkUpdate(activity, 0, false, false, done, done, done)
    }

    override fun cancel() {
        cancelled = true
    }
}
