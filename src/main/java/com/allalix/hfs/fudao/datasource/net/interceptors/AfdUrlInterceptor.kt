/*
 * Points each request at the base URI chosen for the given ENV and adds device and version query
 * parameters before forwarding it. intercept swaps only the scheme and host, so the path and query
 * stay the same. It appends from, return_type=json and ver from the constructor values and copies
 * the original headers onto the new request. isAllowedHost accepts only the release or debug host.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response

class AfdUrlInterceptor(private val deviceTag: String, private val appVersion: Int) : UrlInterceptor {

    override val versionRegex: Regex
        get() = super.versionRegex

    override fun isAllowedHost(originHost: String) =
            releaseUri.host == originHost || debugUri.host == originHost

    override fun intercept(chain: Interceptor.Chain, isReleaseEnv: ENV): Response {
        val redirectUri = getBaseUri(isReleaseEnv)
        val originRequest = chain.request()
        val oldUrl = originRequest.url().newBuilder()
        val newUrl = oldUrl
                .scheme(requireNotNull(redirectUri.scheme) { "uri.scheme must not be null" })
                .host(requireNotNull(redirectUri.host) { "uri.host must not be null" })
                .build().url().toString()
                .let {
                    // Picks the joiner: a URL that already has a query such as a=1 gets &from=...,
                    // and one without a query gets ?from=....
                    if (it.contains("?")) {
                        "$it&"
                    } else {
                        "$it?"
                    }
                }
                .let {
                    "${it}from=$deviceTag&return_type=json&ver=$appVersion"
                }

        return originRequest.newBuilder()
                .url(newUrl)
                .headers(originRequest.headers())
                .build().let {
                    chain.proceed(it)
                }

    }
    override fun getBaseUri(release: ENV): Uri {
        return when (release) {
            // PRERELEASE shares the release URI; TEST and any other value get the debug URI.
            ENV.RELEASE, ENV.PRERELEASE -> releaseUri
            else -> debugUri
        }
    }

    private val releaseUri = Uri.parse("http://www.tutor-portal.example/")
    private val debugUri = Uri.parse("http://www.tutor-portal.example/")
}
