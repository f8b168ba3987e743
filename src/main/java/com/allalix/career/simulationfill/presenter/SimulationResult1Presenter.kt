/*
 * Backs the simulation result screen by loading the saved fill result together with supplement
 * info, and by submitting volunteer refresh requests. Both methods show progress, register their
 * subscriber through addDisposable, and dismiss progress in call just before passing the response
 * on.
 */
package com.allalix.career.simulationfill.presenter

import com.allalix.career.simulationfill.SimulationFillTask
import com.allalix.career.simulationfill.contract.SimulationResultPresent1
import com.allalix.career.simulationfill.contract.SimulationResultView1
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult
import com.allalix.yxrequest.career.simulationfill.request.RefreshVolunteerReq
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class SimulationResult1Presenter(val view :SimulationResultView1):SimulationResultPresent1 {
    private val task = SimulationFillTask()
    /**
     * Zip produces a single emission only after both getSimulationFillResult and getSupplementInfo
     * have emitted; the supplement value is dropped by the BiFunction, and a failure in either
     * request fails the whole stream.
     */
    override fun loadSimulationResult(showRank: Int) {
        view.showProgress()
        view.addDisposable(
                // only the simulation fill result response is passed on
                Flowable.zip(task.getSimulationFillResult(), task.getSupplementInfo(),
                        BiFunction { fillResult: YxHttpResult<SimulationFillResult>, _: Any -> fillResult })
                        .subscribeWith(object : YxSubscriber<YxHttpResult<SimulationFillResult>>() {
                            override fun call(result: YxHttpResult<SimulationFillResult>) {
                                view.dismissProgress()
                                view.getSimulationFillResult(result)
                            }
                        })
        )
    }

    /**
     * Builds a new SimulationFillTask instead of using the task field, and reports the refresh
     * through submitResult with an untyped YxHttpResult.
     */
    override fun refreshVolunteer(req: RefreshVolunteerReq) {
        view.showProgress()
        view.addDisposable(SimulationFillTask().refreshVolunteer(req)
                .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                    override fun call(result: YxHttpResult<Any>) {
                        view.dismissProgress()
                        view.submitResult(result)
                    }
                })
        )
    }

}
