/*
 * Uploads one batch of behaviors and settles its bookkeeping in UserBehaviorManager.
 */
package com.allalix.hfs.behavior

import android.annotation.SuppressLint
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.action.UserBehavior

class UserBehaviorPresenter(private val task: UserBehaviorTask, private val studentId: String) : UserBehaviorContract.UserBehaviorPresenter {
    @SuppressLint("CheckResult")
    override fun upload(list: List<UserBehavior>) {
        // doFinally releases the batch from the in-flight set after success, error or
        // cancellation, so a failed batch can be sent again; only a response with code 0 removes
        // it from this student's cache.
        task.postBehaviors(list)
            .compose(YxSchedulers.applySchedulers())
            .doFinally { UserBehaviorManager.uploadEnded(list) }
            .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                override fun call(result: YxHttpResult<Any>) {
                    if (result.getCode() == 0) {
                        UserBehaviorManager.cacheBehaviors(studentId, list)
                    }
                }
            })
    }
}
