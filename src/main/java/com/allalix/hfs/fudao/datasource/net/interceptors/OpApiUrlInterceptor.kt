/*
 * Routes op API requests to one fixed host: the release and debug URIs are parsed from the same
 * string, so every ENV yields the same base and isAllowedHost accepts only that host.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri

object OpApiUrlInterceptor : UrlInterceptor {
    private val releaseUri: Uri = Uri.parse("https://opapi.example")
    private val debugUri: Uri = Uri.parse("https://opapi.example")
    override fun isAllowedHost(originHost: String): Boolean {
        return when (originHost) {
            releaseUri.host, debugUri.host -> true
            else -> false
        }
    }

    override fun getBaseUri(release: ENV): Uri = if (release == ENV.RELEASE) {
        releaseUri
    } else {
        debugUri
    }
}
