/*
 * Backs a major list screen with two requests on one shared VoluntaryFillingTask: a paged major
 * search, and the second-level classes under a first-level class. Each request shows progress,
 * subscribes, dismisses progress inside call and passes the raw YxHttpResult to its own view
 * callback. Each subscription goes to the view through addDisposable.
 */
package com.allalix.career.voluntaryfill.presenter

import com.allalix.career.voluntaryfill.VoluntaryFillingTask
import com.allalix.career.voluntaryfill.contract.MajorListPresent
import com.allalix.career.voluntaryfill.contract.MajorListView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorQuery
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorSecondClass

class MajorListPresenter(val view: MajorListView) : MajorListPresent {

    val task: VoluntaryFillingTask = VoluntaryFillingTask()

    /**
     * The search text, the first-class and second-class codes and the page number are passed to
     * queryMajors unchanged.
     */
    override fun queryMajors(txt: String, fc: String, sc: String, page: Int) {
        view.showProgress()
        view.addDisposable(task.queryMajors(txt, fc, sc, page).subscribeWith(object : YxSubscriber<YxHttpResult<MajorQuery>>() {
            override fun call(yxHttpResult: YxHttpResult<MajorQuery>) {
                view.dismissProgress()
                view.getSelectMajorResult(yxHttpResult)
            }
        }))
    }

    override fun loadMajorSecondClass(fc: String) {
        view.showProgress()
        view.addDisposable(task.queryMajorSecondClass(fc).subscribeWith(object : YxSubscriber<YxHttpResult<MajorSecondClass>>() {
            override fun call(yxHttpResult: YxHttpResult<MajorSecondClass>) {
                view.dismissProgress()
                view.getMajorSecondClassByFirstResult(yxHttpResult)
            }
        }))
    }
}
