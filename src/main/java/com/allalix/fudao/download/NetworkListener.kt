package com.allalix.fudao.download

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.allalix.fudao.util.NetworkUtils

/**
 * Watches the network while a tutoring tab is shown: when replays are downloading and the phone
 * leaves Wi-Fi for mobile data, the downloads stop and the user is asked whether to go on
 * (NetEnableActivity); going on adds the stopped lessons again.
 */
class NetworkListener(private val activity: Activity) : BroadcastReceiver() {

    fun register() {
        activity.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister() {
        activity.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!NetworkUtils.isNetworkAvailable(context) || NetworkUtils.isWifi(context)) {
            return
        }
        val running = DownloadManager.lessonDownloadContexts.values.map { it.lesson }
        if (running.isEmpty()) {
            return
        }
        DownloadManager.stopAll()
        NetEnableActivity.start(activity, {
            running.forEach { DownloadManager.addLesson(it) }
        })
    }
}
