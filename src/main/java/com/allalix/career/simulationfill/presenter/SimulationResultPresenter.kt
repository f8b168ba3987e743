/*
 * Fetches the saved simulation fill result for the result view, using a task kept in a field.
 */
package com.allalix.career.simulationfill.presenter

import com.allalix.career.simulationfill.SimulationFillTask
import com.allalix.career.simulationfill.contract.SimulationResultPresent
import com.allalix.career.simulationfill.contract.SimulationResultView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult

class SimulationResultPresenter(val view: SimulationResultView) : SimulationResultPresent {

    private val task = SimulationFillTask()

    /**
     * Shows and dismisses no progress; the subscriber returned by subscribeWith goes to
     * addDisposable, and call forwards the response unchanged to getSimulationFillResult.
     */
    override fun loadSimulationFillResult() {
        view.addDisposable(task.getSimulationFillResult()
                .subscribeWith(object : YxSubscriber<YxHttpResult<SimulationFillResult>>() {
                    override fun call(result: YxHttpResult<SimulationFillResult>) {
                        view.getSimulationFillResult(result)
                    }
                })
        )
    }

}
