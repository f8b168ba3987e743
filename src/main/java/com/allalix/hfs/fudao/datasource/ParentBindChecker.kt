package com.allalix.hfs.fudao.datasource

import android.content.Context
import android.widget.Toast
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Before a purchase: the parent client ([DeviceType.ANDROID_HFS_P_PHONE]) needs a bound child
 * ([UserInfoCache.isBound]); without one it tells [message] and answers false. Other clients pass.
 */
object ParentBindChecker {
    fun checkBind(context: Context, message: String): Boolean {
        val parentApp = lateInitKodein.direct.instance<AppInfo>().deviceType == DeviceType.ANDROID_HFS_P_PHONE
        if (parentApp && !lateInitKodein.direct.instance<UserInfoCache>().isBound) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
