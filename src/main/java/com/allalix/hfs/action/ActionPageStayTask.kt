package com.allalix.hfs.action

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.action.ActionPageStayReq
import com.allalix.yxrequest.action.ActionService
import io.reactivex.Flowable

/**
 * 页面停留上报
 * @see com.allalix.yxrequest.action.ActionService.reportPageStay
 */
class ActionPageStayTask {
    // looked up on each report: PageStayActionHelper keeps one task for the app's whole life,
    // and the service follows the base URL in force at the time of the report
    private val actionService: ActionService
        get() = ServiceCreator.create(ActionService::class.java)

    fun postPageStay(req: ActionPageStayReq): Flowable<YxHttpResult<Any>> {
        return actionService.reportPageStay(req)
    }
}
