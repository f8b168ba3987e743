/*
 * Performs the client-side teardown on logout. It clears network cookies and detaches the user
 * from Bugly crash reports. It then tells optional feature modules and local caches to drop their
 * session and account data. The four module APIs are looked up through ARouter once, when this
 * object is first initialized. A module that isn't available gives null, and its step is skipped.
 */
package com.allalix.fudao.bussiness.users

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.bugly.crashreport.CrashReport
import com.allalix.fudao.api.fudao.FdClassApi
import com.allalix.fudao.api.fudao.FudaoApi
import com.allalix.fudao.api.message.MessageApi
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.hfs.fudao.datasource.channel.cache.UserCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.net.core.NetConfig
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

object LoginStateUtils {

    private var messageApi: MessageApi? = ARouter.getInstance().navigation(MessageApi::class.java)
    private var fudaoApi: FudaoApi? = ARouter.getInstance().navigation(FudaoApi::class.java)
    private var resourceApi: ResourceApi? = ARouter.getInstance().navigation(ResourceApi::class.java)
    private var fdClassApi: FdClassApi? = ARouter.getInstance().navigation(FdClassApi::class.java)

    fun onLogin() {
    }

    fun logout() {
        NetConfig.clearCookies()
        // Resets the crash-report user id and removes the "sid" entry, so later crash reports
        // aren't tied to the logged-out user.
        CrashReport.setUserId("")
        CrashReport.removeUserData(lateInitKodein.direct.instance<Context>(), "sid")
        fdClassApi?.logout()
        // These Kodein lookups run on every call, so the container must be initialized before
        // logout is invoked.
        lateInitKodein.direct.instance<UserInfoCache>().logout()
        lateInitKodein.direct.instance<AccountDataSource>().clearAccountCache()
        resourceApi?.clearResources()
        lateInitKodein.direct.instance<UserCache>().clear()
    }

}
