/*
 * Routes requests to per-ENV base URIs and keeps a process-wide flag, set through setUserHttp.
 * When the flag is on, RELEASE uses a plain-HTTP copy of the release URI. isAllowedHost checks
 * only the release and debug hosts, not the pre-release or HTTP ones.
 */
package com.allalix.hfs.fudao.datasource.net.interceptors

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response

object FudaoToolUrlInterceptor : UrlInterceptor {

    override val versionRegex: Regex
        get() = super.versionRegex

    override fun intercept(chain: Interceptor.Chain, isReleaseEnv: ENV): Response {
        return super.intercept(chain, isReleaseEnv)
    }

    private var isUserHttp = false

    const val userHttpKey = "user_http"

    fun setUserHttp(userHttp:Boolean){
        isUserHttp=userHttp
    }

    fun isUserHttp():Boolean{
        return isUserHttp
    }

    override fun isAllowedHost(originHost: String) =
        beReleaseUri.host == originHost || beDebugUri.host == originHost

    override fun getBaseUri(release: ENV): Uri {
        return when (release) {
            // The flag matters only for RELEASE; PRERELEASE and TEST ignore it.
            ENV.RELEASE -> if(isUserHttp) beUserHttpReleaseUri else beReleaseUri
            ENV.PRERELEASE -> bePreReleaseUri
            // The when is an expression with no else, so every ENV value must be listed here.
            ENV.TEST -> beDebugUri
        }
    }

    private val beReleaseUri = Uri.parse("https://api-hub.example/")
    private val bePreReleaseUri = Uri.parse("https://api-hub.example/")
    private val beUserHttpReleaseUri = Uri.parse("https://api-hub.example/".replace("https","http"))
    private val beDebugUri = Uri.parse("https://api-hub.example/")

}
