/*
 * Drives the batch-based college recommendation screen by turning view requests into
 * SimulationFillTask calls and handing each response back to the view. Each method shows progress,
 * subscribes to a Flowable and registers the returned subscriber with the view through
 * addDisposable. In call, progress is dismissed before the result is delivered, so the view always
 * gets the result after the indicator is hidden.
 */
package com.allalix.career.simulationfill.presenter

import com.allalix.career.simulationfill.SimulationFillTask
import com.allalix.career.simulationfill.contract.RecommendCollegeByBatchPresent
import com.allalix.career.simulationfill.contract.RecommendCollegeByBatchView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.simulationfill.entity.RecommendCollege
import com.allalix.yxrequest.career.simulationfill.request.OperateSimulationReq

class RecommendCollegeByBatchPresenter(val view: RecommendCollegeByBatchView) :
        RecommendCollegeByBatchPresent {
    override fun loadRecommendCollegesByBatch(batch: String, category: String, subjects: String,
                                              showRank: Int, searchContent: String) {
        view.showProgress()
        // A new SimulationFillTask is built for each request, and the fixed 10 goes in as the
        // fourth argument, between subjects and showRank.
        view.addDisposable(SimulationFillTask().getRecommendCollegeByBatch(batch, category, subjects, 10, showRank, searchContent)
                .subscribeWith(object : YxSubscriber<YxHttpResult<RecommendCollege>>() {
                    override fun call(result: YxHttpResult<RecommendCollege>) {
                        view.dismissProgress()
                        view.getRecommendCollegeByBatchResult(result)
                    }
                })
        )
    }

    /**
     * Follows the same submit path as SimulatedVolunteerPresenter: operateSimulation, then
     * submitResult with an untyped YxHttpResult.
     */
    override fun submitSimulation(req: OperateSimulationReq) {
        view.showProgress()
        view.addDisposable(SimulationFillTask().operateSimulation(req)
                .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                    override fun call(result: YxHttpResult<Any>) {
                        view.dismissProgress()
                        view.submitResult(result)
                    }
                })
        )
    }

}
