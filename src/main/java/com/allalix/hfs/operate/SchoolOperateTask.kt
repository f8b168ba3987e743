/*
 * Wraps SchoolOperateService, created through ServiceCreator once per instance, and exposes its
 * action-log report as a Flowable.
 */
package com.allalix.hfs.operate

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.operate.ActionLogReq
import com.allalix.yxrequest.operate.SchoolOperateService

import io.reactivex.Flowable

class SchoolOperateTask {
    private val service: SchoolOperateService = ServiceCreator.createService(SchoolOperateService::class.java)

    /**
     * The body type is Any, so callers get only the YxHttpResult envelope without a typed payload.
     */
    fun sendActionLog(req: ActionLogReq): Flowable<YxHttpResult<Any>> {
        return service.reportActionLog(req)
    }
}
