/*
 * Chooses the release URI (https) for RELEASE and PRERELEASE and the debug URI (http) otherwise.
 * intercept runs the interface's default handling and then rewrites the response status.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response

object HfsSsoUrlInterceptor:UrlInterceptor{
    override val versionRegex: Regex
        get() = super.versionRegex

    override fun isAllowedHost(originHost: String) =
            releaseUri.host == originHost || debugUri.host == originHost

    override fun intercept(chain: Interceptor.Chain, isReleaseEnv: ENV): Response {
        // Forces status 200 on whatever response came back, so callers checking isSuccessful treat
        // every server answer as success.
        return super.intercept(chain,isReleaseEnv)
                .newBuilder().code(200)
                .build()
    }

    override fun getBaseUri(release: ENV): Uri {
        return when (release) {
            ENV.RELEASE, ENV.PRERELEASE -> releaseUri
            else -> debugUri
        }
    }

    private val releaseUri = Uri.parse("https://login-center.example/")
    private val debugUri = Uri.parse("http://login-center.example/")
}
