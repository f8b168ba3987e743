/*
 * Subscriber for the play-count report sent from the search screen; its handler ignores the
 * response.
 */
package com.allalix.career.famous.presenter

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber

class LectureSearchPlayCountSubscriber internal constructor() : YxSubscriber<YxHttpResult<Any>>(){

    override fun handleSearchResult(result: YxHttpResult<Any>) {
    }
}
