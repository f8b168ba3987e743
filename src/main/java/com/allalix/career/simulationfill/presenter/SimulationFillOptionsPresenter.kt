/*
 * Loads the data for the simulation fill options screen from one SimulationFillTask held in a
 * field. loadProvinceFillInfo runs the province fill info and supplement info requests together
 * under the progress indicator and reports only the first. loadSimulationFillResult fetches the
 * saved fill result without touching progress.
 */
package com.allalix.career.simulationfill.presenter

import com.allalix.career.simulationfill.SimulationFillTask
import com.allalix.career.simulationfill.contract.SimulationFillOptionsPresent
import com.allalix.career.simulationfill.contract.SimulationFillOptionsView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillProvinceInfo
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class SimulationFillOptionsPresenter(val view: SimulationFillOptionsView) : SimulationFillOptionsPresent {
    private val task = SimulationFillTask()
    /**
     * Flowable.zip emits only once both sources have emitted, so the view hears back after the
     * supplement info request has also completed; if either source fails, the zipped stream fails
     * as well.
     */
    override fun loadProvinceFillInfo(category: String, score: String, rank: String) {
        view.showProgress()
        // only the province fill info response is passed on
        view.addDisposable(Flowable.zip(task.getProvinceFillInfo(category, score, rank), task.getSupplementInfo(),
                BiFunction { info: YxHttpResult<SimulationFillProvinceInfo>, _: Any -> info })
                .subscribeWith(object : YxSubscriber<YxHttpResult<SimulationFillProvinceInfo>>() {
                    override fun call(result: YxHttpResult<SimulationFillProvinceInfo>) {
                        view.dismissProgress()
                        view.getProvinceFillInfoResult(result)
                    }
                })
        )
    }

    /**
     * Never calls showProgress or dismissProgress, so it leaves any indicator started by
     * loadProvinceFillInfo to that request.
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
