/*
 * Runs a paged university search for chosen subjects and a major, and reports success or failure
 * to the view. The request goes through ElectiveTask.searchUniversity, which takes province and
 * year from the saved career account. The subscription is handed to the view's addDisposable.
 */
package com.allalix.career.elective.presenter

import com.allalix.career.elective.contract.ElectiveQueryResultPresent
import com.allalix.career.elective.contract.ElectiveQueryResultView
import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.entity.SearchUniversityEntity

class ElectiveQueryResultPresenter(private val view: ElectiveQueryResultView) :ElectiveQueryResultPresent {

    override fun searchUniversity(subjects: String, major: String,pageNum:Int) {
        view.showProgress()
        // The task returns this request without schedulers, so they are applied here before
        // subscribing.
        view.addDisposable(ElectiveTask().searchUniversity(subjects,major,pageNum)
                .compose(YxSchedulers.defaultSchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<SearchUniversityEntity>>() {
                    override fun call(result: YxHttpResult<SearchUniversityEntity>) {
                        view.dismissProgress()
                        // Only a result with data reaches getResultSuccess, and anything else ends
                        // in getResultFail. Progress has already been dismissed in both cases.
                        if (result.haveData()) {
                            view.getResultSuccess(result.data!!)
                        } else {
                            view.getResultFail()
                        }
                    }
                }))
    }
}
