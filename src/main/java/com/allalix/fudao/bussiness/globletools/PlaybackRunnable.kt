/*
 * For a user for whom isLoggedInRoleTwo holds, sends an explicit broadcast to
 * LessonsBroadcastReceiver, which then fetches and toasts the reward; other users trigger nothing.
 */
package com.allalix.fudao.bussiness.globletools

import android.content.Context
import android.content.Intent
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

object PlaybackRunnable : Runnable {
    override fun run() {
        val info: UserInfoCache = lateInitKodein.direct.instance()
        if (info.isLoggedInRoleTwo()) {
            lateInitKodein.direct.instance<Context>().sendBroadcast(Intent(lateInitKodein.direct.instance<Context>(), LessonsBroadcastReceiver::class.java))
        }
    }

}
