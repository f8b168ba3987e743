/*
 * Sends a filled simulation to the server for the simulated volunteer screen and reports the reply
 * to the view.
 */
package com.allalix.career.simulationfill.presenter

import com.allalix.career.simulationfill.SimulationFillTask
import com.allalix.career.simulationfill.contract.SimulatedVolunteerPresent
import com.allalix.career.simulationfill.contract.SimulatedVolunteerView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.simulationfill.request.OperateSimulationReq

class SimulatedVolunteerPresenter(val view: SimulatedVolunteerView) :
        SimulatedVolunteerPresent {

    /**
     * Shows progress, subscribes to operateSimulation and registers the subscriber through
     * addDisposable; progress is dismissed only inside call, just before submitResult receives the
     * response.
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
