/*
 * Subscriber for play-count reports sent from the video screen; whatever response it receives is
 * dropped.
 */
package com.allalix.career.famous.presenter

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber

class LectureVideoPlayCountSubscriber internal constructor() : YxSubscriber<YxHttpResult<Any>>() {

    override fun handleSearchResult(result: YxHttpResult<Any>) {
        // nothing to do
    }
}
