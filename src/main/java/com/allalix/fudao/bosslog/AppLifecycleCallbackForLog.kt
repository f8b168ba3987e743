/*
 * Records app hide and show events to both BossLogCollector and EventCollector as the app moves
 * between background and foreground.
 */
package com.allalix.fudao.bosslog

import com.allalix.bosslog.BossLog
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.lifecycle.AppLifecycleCallback

class AppLifecycleCallbackForLog : AppLifecycleCallback{
    override fun onBackground() {
        BossLogCollector.logEvent("qdcs_app_ycapp_hide")
        EventCollector.logEvent("app_app_self_hide")

    }

    override fun onForeground() {
        BossLogCollector.logEvent("qdcs_app_qhapp_show")
        EventCollector.logEvent("app_app_self_show")
        // On return to the foreground, BossLog's location is stopped and its logging is turned
        // back on.
        BossLog.getInstance().stopLocation()
        BossLog.getInstance().setEnabled(true)
    }

}
