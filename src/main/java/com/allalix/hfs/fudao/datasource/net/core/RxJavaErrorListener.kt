/*
 * Turns a request failure into an HfsResult with code -1 and null data. If the request's host
 * matches one registered through addUrls, the message is the throwable's text. Every other host
 * gets a fixed generic message asking the user to retry later.
 */
package com.allalix.hfs.fudao.datasource.net.core

import android.net.Uri

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.network.RxErrorHandledCallAdapterFactory
import com.allalix.network.YxHttpResult

class RxJavaErrorListener : RxErrorHandledCallAdapterFactory.RxJavaErrorHandler {

    /**
     * Only the hosts of these URIs are used; their scheme, port and path are ignored.
     */
    private val hostUrls = mutableListOf<Uri>()

    fun addUrls(urls: List<String>) {
        urls.forEach {
            hostUrls.add(Uri.parse(it))
        }
    }

    override fun onErrorHappened(url: String, throwable: Throwable): YxHttpResult<Any> {

        val requestUri = Uri.parse(url)
        // Linear scan that returns the first registered URI with an equal host, or null if none
        // matches.
        val availableUri = hostUrls.find { it.host == requestUri.host }


        return if (availableUri != null) {
            HfsResult(-1, throwable.toString(), null)
        } else HfsResult(
            -1,
            "数据或网络异常,请稍后再试!",
            null
        )
    }
}
