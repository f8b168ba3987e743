/*
 * Signs a user in or out and keeps local login state in step with the server. Both sign-in paths
 * trade a code or a wxId for a session and set that session's id as the network cookie. They then
 * fetch the user info and save the session, the info and the key used into UserInfoCache, but only
 * when both calls succeed. isUserValid deletes the server sessions and, on success, clears the
 * cookies, the crash-report identity and the cache. Every Boolean result carries the code and msg
 * of the step that decided it.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre.impl

import android.content.Context

import com.tencent.bugly.crashreport.CrashReport
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.channel.toolapi.UserService
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.net.core.NetConfig
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.UserEasyInfo
import com.allalix.hfs.fudao.datasource.repositories.toolre.UserDataSource

import io.reactivex.Flowable

import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Both collaborators default to Kodein instances when they are not passed in.
 */
class UserRepository(private val userService: UserService = lateInitKodein.direct.instance(),
                     private val userInfoCache: UserInfoCache = lateInitKodein.direct.instance()) : UserDataSource {

    override fun isUserAllowed(code: String): Flowable<HfsResult<Boolean>> =
            userService.getSessionByCode(code)
                    .flatMap { sessionResult ->
                        if (sessionResult.success) {
                            // The cookie is set before getUserInfo, which takes no session
                            // argument, so the info request goes out under this new session. A
                            // success with null data throws here, which ends the Flowable with an
                            // error rather than a false result.
                            NetConfig.setSessionCookie(sessionResult.data!!.id, 31536000)
                            userService
                                    .getUserInfo()
                                    .map { infoResult ->
                                        if (infoResult.success) {
                                            userInfoCache.saveSession(sessionResult.data!!, infoResult.data!!, code)
                                            HfsResult(infoResult.code, infoResult.msg, true)
                                        } else {
                                            HfsResult(infoResult.code, infoResult.msg, false)
                                        }
                                    }
                        } else {
                            // A failed session lookup skips getUserInfo entirely and reports that
                            // lookup's code and msg.
                            Flowable.just(HfsResult(sessionResult.code, sessionResult.msg, false))
                        }
                    }

    override fun isUserEnabled(wxId: String): Flowable<HfsResult<Boolean>> =
            userService.getTestSessionByWxId(wxId).flatMap { sessionResult ->
                if (sessionResult.success) {
                    NetConfig.setSessionCookie(sessionResult.data!!.id, 31536000)
                    userService
                            .getUserInfo()
                            .map { infoResult ->
                                if (infoResult.success) {
                                    userInfoCache.saveSession(sessionResult.data!!, infoResult.data!!, wxId)
                                    // Unlike isUserAllowed, this path also tags crash reports with
                                    // the session id, as both the user id and the "sid" field, and
                                    // isUserValid later clears both.
                                    CrashReport.setUserId(sessionResult.data!!.id)
                                    CrashReport.putUserData(lateInitKodein.direct.instance<Context>(), "sid", sessionResult.data!!.id)

                                    HfsResult(infoResult.code, infoResult.msg, true)
                                } else {
                                    HfsResult(infoResult.code, infoResult.msg, false)
                                }
                            }
                } else {
                    Flowable.just(HfsResult(sessionResult.code, sessionResult.msg, false))
                }

            }

    override fun isUserValid(): Flowable<HfsResult<Boolean>> {
        return userService.deleteSessions().flatMap { sessionResult ->
            if (sessionResult.success) {
                // Local state is cleared only after the server confirms. On failure, the cookies,
                // crash-report tags and cache are left as they were.
                NetConfig.clearCookies()
                CrashReport.setUserId("")
                CrashReport.removeUserData(lateInitKodein.direct.instance<Context>(), "sid")
                userInfoCache.logout()
                Flowable.just(HfsResult(sessionResult.code, sessionResult.msg, true))
            } else {
                Flowable.just(HfsResult(sessionResult.code, sessionResult.msg, false))
            }
        }
    }

    override fun getUserEasyInfo(): Flowable<HfsResult<UserEasyInfo>> {
        // No placeholder is applied here, so a null data reaches the caller unchanged.
        return userService.getUserInfo()
    }

}
