/*
 * Loads the first-level major classes for a classification screen and returns the raw result to
 * the view. Progress shows while the request runs and is dismissed before the result is delivered.
 */
package com.allalix.career.voluntaryfill.presenter

import com.allalix.career.voluntaryfill.VoluntaryFillingTask
import com.allalix.career.voluntaryfill.contract.MajorClassifyPresent
import com.allalix.career.voluntaryfill.contract.MajorClassifyView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorFirstClass

/**
 *desription 专业分类一级二级界面
 */
class MajorClassifyPresenter(val view: MajorClassifyView) : MajorClassifyPresent {

    override fun loadMajorFirstClass() {
        view.showProgress()
        // A new VoluntaryFillingTask is built on every call rather than kept in a field.
        view.addDisposable(VoluntaryFillingTask().queryMajorFirstClass().subscribeWith(object : YxSubscriber<YxHttpResult<MajorFirstClass>>() {
            override fun call(result: YxHttpResult<MajorFirstClass>) {
                view.dismissProgress()
                view.getMajorFirstClassResult(result)
            }
        }))
    }
}
