/*
 * Runs a paged subject search by text and type and reports success or failure to the view. Unlike
 * the university search, the caller supplies both the page number and the page size. ElectiveTask
 * forwards the request without schedulers, so they are added here.
 */
package com.allalix.career.elective.presenter

import com.allalix.career.elective.contract.SubjectSearchQueryPresent
import com.allalix.career.elective.contract.SubjectSearchQueryView
import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.entity.SubjectSearchQueryEntity

class SubjectSearchQueryPresenter(private val view: SubjectSearchQueryView) : SubjectSearchQueryPresent {

    override fun searchSubjects(txt: String, type: Int, pageNum: Int, pageSize: Int) {
        view.showProgress()
        view.addDisposable(ElectiveTask().searchSubjects(txt, type, pageNum, pageSize)
                .compose(YxSchedulers.defaultSchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<SubjectSearchQueryEntity>>() {
                    override fun call(result: YxHttpResult<SubjectSearchQueryEntity>) {
                        view.dismissProgress()
                        // A reply with data is unwrapped for getResultSuccess, and any other reply
                        // leads to getResultFail. Progress has already been dismissed in both
                        // cases.
                        if (result.haveData()) {
                            view.getResultSuccess(result.data!!)
                        } else {
                            view.getResultFail()
                        }
                    }
                }))
    }
}
