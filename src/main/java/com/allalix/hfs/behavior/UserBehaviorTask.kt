/*
 * Wraps a behavior list in a BsReq and returns the reportBehaviors request from an ActionService
 * created once per task instance; nothing is sent until the Flowable is subscribed.
 */
package com.allalix.hfs.behavior

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.action.ActionService
import com.allalix.yxrequest.action.BsReq
import com.allalix.yxrequest.action.UserBehavior
import io.reactivex.Flowable

/**
 * 用户账号总行为上报
 * @see com.allalix.yxrequest.action.ActionService.reportBehaviors
 */
class UserBehaviorTask {
    private val actionService: ActionService = ServiceCreator.create(ActionService::class.java)

    fun postBehaviors(list: List<UserBehavior>): Flowable<YxHttpResult<Any>> {
        return actionService.reportBehaviors(BsReq(list))
    }
}
