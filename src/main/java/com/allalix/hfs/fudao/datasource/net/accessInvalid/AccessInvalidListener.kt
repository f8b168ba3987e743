/*
 * Checks each HTTP result and signals problems through RxBus events. Codes 10 and 1101 post
 * AccessInvalidEvent. Code 1003 posts NeedUpdateEvent, but only for requests to the rtc host.
 */
package com.allalix.hfs.fudao.datasource.net.accessInvalid

import android.net.Uri

import com.allalix.hfs.fudao.RxBus
import com.allalix.network.AccessibleCheckResult
import com.allalix.network.OnAccessibleCheckListener
import com.allalix.network.YxHttpResult

class AccessInvalidListener : OnAccessibleCheckListener {

    override fun onCheck(requestUrl: String, result: YxHttpResult<Any>): AccessibleCheckResult {
        val uri = Uri.parse(requestUrl)
        // 10 and 1101 mean access is no longer valid
        if (result.code == 10 || result.code == 1101) {
            RxBus.post(AccessInvalidEvent())
        }
        // Only the host is compared, so a 1003 from any path on that host counts.
        if (getRtcUri().host == uri.host && result.code == 1003) {
            RxBus.post(NeedUpdateEvent())
        }
        // The request is always reported as accessible, so the events are the only effect.
        return AccessibleCheckResult.ACCESSIBLE
    }

    private fun getRtcUri() = Uri.parse("https://rtc.sample-tutor.example/")
}
