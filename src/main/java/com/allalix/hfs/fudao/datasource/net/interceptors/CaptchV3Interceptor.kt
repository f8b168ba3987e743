/*
 * Supplies one service's host check and base-URI choice to UrlInterceptor, while intercept and
 * versionRegex only delegate to the interface defaults.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response

object CaptchV3Interceptor:UrlInterceptor{

    override val versionRegex: Regex
        get() = super.versionRegex

    override fun intercept(chain: Interceptor.Chain, isReleaseEnv: ENV): Response {
        return super.intercept(chain, isReleaseEnv)
    }

    override fun isAllowedHost(originHost: String) =
            releaseUri.host == originHost || debugUri.host == originHost

    override fun getBaseUri(release: ENV): Uri {
        // Only RELEASE gets the release URI. PRERELEASE and TEST both get the debug URI, unlike
        // interceptors that group PRERELEASE with release.
        return if (release == ENV.RELEASE) {
            releaseUri
        } else {
            debugUri
        }
    }

    private val releaseUri = Uri.parse("https://verify-node.example/")
    private val debugUri = Uri.parse("https://verify-node.example/")
}
