/*
 * Builds a BaseLogTemplate that delegates to DefaultBaseLogTemplate, replacing school id, channel,
 * session id, app id, device id and app version with this app's values. Each overridden getter
 * reads its source on every call, so a changed session or school appears without rebuilding the
 * config.
 */
package com.allalix.fudao.bosslog

import android.content.Context
import com.allalix.commonlog.template.BaseLogTemplate
import com.allalix.commonlog.template.DefaultBaseLogTemplate
import com.allalix.commonlog.utils.CommonUtils
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class BossLogConfig(context: Context, appId: String) {

    val defaultTemplate: DefaultBaseLogTemplate = DefaultBaseLogTemplate(context)

    /**
     * Both Kodein lookups run during construction, so the container must be ready before this
     * class is created.
     */
    val userInfoCache: UserInfoCache = lateInitKodein.direct.instance()

    val appInfo: AppInfo = lateInitKodein.direct.instance()

    // Fields not overridden here come from the default template
    val template: BaseLogTemplate = object : BaseLogTemplate by defaultTemplate {
        override fun getSchoolId(): String = userInfoCache.schoolId

        override fun getChannel(): String = appInfo.channel

        override fun getSessionId(): String = userInfoCache.sessionId

        override fun getAppId(): String = appId

        override fun getDeviceId(): String = CommonUtils.getDeviceId(context)

        override fun getAppVersion(): String = getVersionInfo(context)

        // Returns this package's versionName. If the lookup throws or the name is null, the
        // literal "NaN" is returned instead.
        private fun getVersionInfo(context: Context): String {
            var applicationInfo: String? = null
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                applicationInfo = packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return applicationInfo ?: "NaN"
        }
    }
}
