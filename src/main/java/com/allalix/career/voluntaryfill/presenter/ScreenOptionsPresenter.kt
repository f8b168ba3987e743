/*
 * Fetches the screening filter options through a VoluntaryFillingTask held in a field and passes
 * the raw result to the view. No progress indicator is shown, and the subscription is registered
 * with the view through addDisposable.
 */
package com.allalix.career.voluntaryfill.presenter

import com.allalix.career.voluntaryfill.VoluntaryFillingTask
import com.allalix.career.voluntaryfill.contract.ScreenOptionsPresent
import com.allalix.career.voluntaryfill.contract.ScreenOptionsView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption

class ScreenOptionsPresenter(val view: ScreenOptionsView) : ScreenOptionsPresent {
    val task: VoluntaryFillingTask = VoluntaryFillingTask()
    /**
     * Same request and handling as CollegeLibraryPresenter.loadScreenOptions.
     */
    override fun loadScreenOptions() {
        view.addDisposable(task.queryScreenOptions().subscribeWith(object : YxSubscriber<YxHttpResult<ScreenOption>>() {
            override fun call(result: YxHttpResult<ScreenOption>) {
                view.getScreenOptionsResult(result)
            }
        }))
    }
}
