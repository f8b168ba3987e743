/*
 * Sends a "hi" request through the user data source each time the app returns to the foreground
 * with a logged-in user, throttled by elapsed realtime. The data source and cache are resolved
 * from Kodein only on first use.
 */
package com.allalix.fudao.bussiness.users

import android.os.SystemClock
import com.allalix.base.safeSubscribe
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HiParam
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.lifecycle.AppLifecycleCallback
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ActLifecycleCallbackForActive : AppLifecycleCallback {
    override fun onBackground() {
        super.onBackground()
    }

    private val usersService: UserDataSource by lazy {
        lateInitKodein.direct.instance<UserDataSource>()
    }

    private val userInfoCache: UserInfoCache by lazy {
        lateInitKodein.direct.instance<UserInfoCache>()
    }

    /**
     * Starting at -1, the first check passes only once elapsedRealtime exceeds 149999 ms, so a
     * foreground event in the first 150 s after boot sends nothing.
     */
    private var lastActiveTime: Long = -1

    override fun onForeground() {
        super.onForeground()
        if (userInfoCache.isLoggedIn) {
            // report activity at most once every 150 seconds
            if (SystemClock.elapsedRealtime() - lastActiveTime > 150000) {

                usersService.sendHi(HiParam("5.3.24")).safeSubscribe()
                // The timestamp is set right after subscribing, without checking the request's
                // result.
                lastActiveTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
