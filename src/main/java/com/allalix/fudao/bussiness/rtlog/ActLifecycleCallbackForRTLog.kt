/*
 * Links the real-time log service to app visibility. Going to the background closes the log.
 * Returning to the foreground re-enables logging, flushes the log and then clears the logs. Each
 * call looks the service up again through ARouter and does nothing when no service is returned.
 */
package com.allalix.fudao.bussiness.rtlog

import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.fudao.FudaoRTLogApi
import com.allalix.hfs.fudao.lifecycle.AppLifecycleCallback

class ActLifecycleCallbackForRTLog : AppLifecycleCallback {

    override fun onBackground() {
        ARouter.getInstance().navigation(FudaoRTLogApi::class.java)?.closeLog()
    }

    override fun onForeground() {
        ARouter.getInstance().navigation(FudaoRTLogApi::class.java)?.setLogEnabled(true)
        ARouter.getInstance().navigation(FudaoRTLogApi::class.java)?.flushLog()
        ARouter.getInstance().navigation(FudaoRTLogApi::class.java)?.clearLogs()
    }
}
