/*
 * Chooses the backend base URI for a request from the environment and from whether the cached user
 * info reports a subscription: subscribed users go to the teacher host, others to the backend
 * host. In RELEASE only, setting userHttp switches both choices to their plain-HTTP variants. The
 * subscription check runs on every getBaseUri call, so a change in the cache takes effect on the
 * next request.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

object HfsUrlInterceptor : UrlInterceptor {
    /**
     * Resolved from lateInitKodein on the first getBaseUri call, so the container must be set up
     * before then.
     */
    private val userInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

    const val userHttpTag = "user_http"

    /**
     * Read only in the RELEASE branch; PRERELEASE and TEST ignore it.
     */
    internal var userHttp: Boolean = false

    private val beReleaseUri: Uri = Uri.parse("https://backend.example/")

    private val bePreReleaseUri: Uri = Uri.parse("http://prerelease-backend.example/")

    private val beDebugUri: Uri = Uri.parse("https://backend.example/")

    private val teacherReleaseUri: Uri = Uri.parse("https://teacher.example/")

    private val teacherPreReleaseUri: Uri = Uri.parse("http://prerelease-teacher.example/")

    private val teacherDebugUri: Uri = Uri.parse("https://teacher.example/")

    // plain-HTTP variants of the release hosts
    private val beReleaseHttpUri: Uri = Uri.parse("https://backend.example/".replace("https","http"))

    private val teacherReleaseHttpUri: Uri = Uri.parse("https://teacher.example/".replace("https","http"))


    /**
     * Exact string match against the release and debug hosts only; the prerelease hosts are not
     * listed, so they return false.
     */
    override fun isAllowedHost(originHost: String): Boolean {
        return when (originHost) {
            beReleaseUri.host, beDebugUri.host,
            teacherReleaseUri.host, teacherDebugUri.host -> true
            else -> false
        }
    }

    override fun getBaseUri(release: ENV): Uri = when (release) {
        ENV.RELEASE -> {
            if (userHttp) {
                if (userInfoCache.isSubscribed()) {
                    teacherReleaseHttpUri
                } else {
                    beReleaseHttpUri
                }
            } else {
                if (userInfoCache.isSubscribed()) {
                    teacherReleaseUri
                } else {
                    beReleaseUri
                }
            }
        }
        ENV.PRERELEASE -> {
            if (userInfoCache.isSubscribed()) {
                teacherPreReleaseUri
            } else {
                bePreReleaseUri
            }
        }
        ENV.TEST -> {
            if (userInfoCache.isSubscribed()) {
                teacherDebugUri
            } else {
                beDebugUri
            }
        }
    }
}
