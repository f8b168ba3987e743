/*
 * Sends analytics action reports for a view: each method posts an ActionReq on the io scheduler
 * and registers the subscription with the view through addDisposable, ignoring the result.
 * reportRegister fixes the id to REGISTER.
 */
package com.allalix.hfs.action

import com.allalix.hfs.base.BaseView
import com.allalix.hfs.feed.HomeConfigsTask
import com.allalix.yxrequest.action.ActionReq
import io.reactivex.schedulers.Schedulers

/**
 * ActionPointHelper
 */
class ActionPointHelper(private val mView: BaseView) {

    fun reportRegister(action: String) {
        mView.addDisposable(
            HomeConfigsTask().postAction(ActionReq(ActionPointStatistics.REGISTER, action))
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    fun reportAction(id: String, action: String) {
        mView.addDisposable(
            HomeConfigsTask().postAction(ActionReq(id, action))
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

}
