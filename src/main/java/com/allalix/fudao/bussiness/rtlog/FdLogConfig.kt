/*
 * Builds two log templates that fill user fields for log entries from the cached user info. Each
 * one hands every field it doesn't override to the same default template. The user template
 * supplies the given app id, the device id as user id, the school id, the package version name,
 * the nickname and a role label. The staff template supplies only a role label and the
 * organization as user id. Both caches are fetched from the Kodein container when this object is
 * built, so the container must be ready first.
 */
package com.allalix.fudao.bussiness.rtlog

import android.content.Context
import com.allalix.commonlog.template.BaseLogTemplate
import com.allalix.commonlog.template.DefaultBaseLogTemplate
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class FdLogConfig(context: Context, appId: String) {
    val defaultLogTemplate = DefaultBaseLogTemplate(context)
    /**
     * The template getters read this cache on each call, not at construction, so a log entry gets
     * the values present when it is written.
     */
    val userInfoCache: UserInfoCache = lateInitKodein.direct.instance()
    val appInfo: AppInfo = lateInitKodein.direct.instance()

    // Everything not overridden here falls back to the default template
    val userLogTemplate: BaseLogTemplate = object : BaseLogTemplate by defaultLogTemplate {
        override fun getAppId(): String = appId

        override fun getUserId(): String = userInfoCache.deviceId

        override fun getSchoolId(): String = userInfoCache.schoolId

        override fun getAppVersion(): String = getVersion(context)

        // The guest check runs first, so a guest who also passes the role-two check is reported as
        // "teacher". A user matching neither check is "parent".
        override fun getUserType(): String {
            return when{
                userInfoCache.isGuest() -> "teacher"
                userInfoCache.isLoggedInRoleTwo() -> "student"
                else ->  "parent"
            }
        }
        override fun getAccount(): String {
            return userInfoCache.nickname
        }

        fun hasChild(): Boolean? = isHasChild()

        // Looks up the version name with flags 0. Any exception, such as a missing package, is
        // printed and turned into null.
        private fun getVersion(context: Context): String {
            val string = try {
                val pm = context.packageManager
                val packageName = context.packageName
                val pinfo = pm.getPackageInfo(packageName, 0)
                pinfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // A failed lookup or a null versionName both give the literal "NaN".
            return string ?: "NaN"
        }

        // True exactly when the school id is non-empty.
        fun isHasChild(): Boolean {
            return !getSchoolId().isNullOrEmpty()
        }
    }

    // Everything not overridden here falls back to the default template
    val staffLogTemplate: BaseLogTemplate = object : BaseLogTemplate by defaultLogTemplate {
        // Teacher identity is checked before school identity, so matching both gives "consultant"
        // and matching neither gives "unknown".
        override fun getUserType(): String {
            return  when {
                userInfoCache.isTeacherIdentity() ->{
                    "consultant"
                }
                userInfoCache.isSchoolIdentity() ->{
                    "planner"
                }
                else -> {
                    "unknown"
                }
            }
        }

        // Unlike the user template, which reports the device id, staff entries use the
        // organization as their user id.
        override fun getUserId(): String {
            return userInfoCache.organization
        }
    }
}
