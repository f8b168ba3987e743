/*
 * Requests the Chance data and the FinishCount data as two independent calls on one shared
 * ElectiveTask. Neither task method applies schedulers, so both are composed here, and both
 * subscriptions are registered with the view. The two queries do not depend on each other and can
 * be called in any order.
 */
package com.allalix.career.elective.presenter

import com.allalix.career.elective.contract.IntelligentElectiveMainPresent
import com.allalix.career.elective.contract.IntelligentElectiveMainView
import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.entity.Chance
import com.allalix.yxrequest.career.elective.entity.FinishCount

class IntelligentElectiveMainPresenter(val view: IntelligentElectiveMainView) : IntelligentElectiveMainPresent {

    val electiveTask = ElectiveTask()

    override fun queryChance() {
        view.showProgress()
        view.addDisposable(electiveTask.getChance().compose(YxSchedulers.defaultSchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<Chance>>() {
                    override fun call(result: YxHttpResult<Chance>) {
                        view.dismissProgress()
                        // With data, the unwrapped Chance goes to getChanceResultSuccess; without
                        // data, the view gets getChanceResultFail.
                        if (result.haveData()) {
                            view.getChanceResultSuccess(result.data!!)
                        } else {
                            view.getChanceResultFail()
                        }
                    }
                }))

    }

    override fun queryFinishCount() {
        // This query shows no progress indicator, and a reply without data is dropped: the view is
        // called only when data is present.
        view.addDisposable(electiveTask.getFinishCount().compose(YxSchedulers.defaultSchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<FinishCount>>() {
                    override fun call(result: YxHttpResult<FinishCount>) {
                        if (result.haveData()) {
                            view.getTestFinishCountResult(result.data!!)
                        }
                    }
                }))
    }
}
