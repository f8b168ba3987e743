/*
 * Skips empty batches; otherwise builds a new presenter and task for each upload and starts it.
 */
package com.allalix.hfs.behavior

import com.allalix.yxrequest.action.UserBehavior

object UserBehaviorUploadTask {
    private const val TAG = "UserBehaviorUploadTask"
    fun upload(studentId: String, behaviors: List<UserBehavior>) {
        if (behaviors.isEmpty()) return
        val presenter = UserBehaviorPresenter(UserBehaviorTask(), studentId)
        presenter.upload(behaviors)
    }

}
