/*
 * Fetches the recommendation for a given type and passes the raw server result to the view.
 * ElectiveTask.getRecommendResult returns the request without schedulers, so the default
 * schedulers are composed here before subscribing. The subscription is kept by the view.
 */
package com.allalix.career.elective.presenter

import com.allalix.career.elective.contract.IntelligentRecommendationPresent
import com.allalix.career.elective.contract.IntelligentRecommendationView
import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.entity.RecommendResult

class IntelligentRecommendationPresenter(val view: IntelligentRecommendationView) : IntelligentRecommendationPresent {
    override fun queryRecommendation(type: Int) {
        view.showProgress()
        view.addDisposable(ElectiveTask().getRecommendResult(type).compose(YxSchedulers.defaultSchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<RecommendResult>>() {
                    override fun call(result: YxHttpResult<RecommendResult>) {
                        view.dismissProgress()
                        // No haveData check happens here, so the view receives the result as is.
                        view.getRecommendResult(result)
                    }
                }))
    }
}
