/*
 * Rewrites each outgoing OkHttp request onto the base URI that an implementation picks for the
 * given ENV, replacing scheme and host while keeping path and query. An "env" header, when
 * present, replaces a version-like path segment. Device-Type and versionCode headers are then
 * added before the chain proceeds.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.io.IOException

interface UrlInterceptor {
    /**
     * Built anew on each access; it matches whole segments such as "v2" but not "v" or "v2beta".
     */
    val versionRegex: Regex
        get() = "^v[0-9]+$".toRegex()

    fun isAllowedHost(originHost: String): Boolean

    fun getBaseUri(release: ENV): Uri

    @Throws(IOException::class)
    fun intercept(chain: Interceptor.Chain, isReleaseEnv: ENV): Response {
        val uri = getBaseUri(isReleaseEnv)
        val request = chain.request()
        val urlBuilder = request.url().newBuilder()
        val env = request.header("env")
        if (env != null) {
            // the first version segment (e.g. "v1") is replaced by the requested env
            val i = request.url().pathSegments().indexOfFirst {
                versionRegex.matches(it)
            }
            // For example, /api/v1/list with env "v3" becomes /api/v3/list.
            urlBuilder.setPathSegment(i, env)
        }
        val newUri = urlBuilder
            .scheme(requireNotNull(uri.scheme) { "uri.scheme must not be null" })
            .host(requireNotNull(uri.host) { "uri.host must not be null" }).build()
        val appInfo: AppInfo = lateInitKodein.direct.instance()

        // AppInfo.deviceType must be non-null here, otherwise the !! throws before the request is
        // sent.
        val response = chain.proceed(
            request.newBuilder().url(newUri)
                // device-type header
                .header("Device-Type", "${appInfo.deviceType!!.value}")
                // versionCode header
                .header("versionCode", 3284720.toString()).build()
        )
        return response
    }
}
