/*
 * Fetches one exam paper's detail from the data source and passes it to the view, showing progress
 * while the request runs.
 */
package com.allalix.fudao.sc_exam.vps

import com.allalix.base.subscribeWithCallbacks
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ExamPaperDataSource
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ExamPaperDetailPresenter(private val view: ExamPaperDetailConstract.View, private val dataSource: ExamPaperDataSource = lateInitKodein.direct.instance()) {
    fun featchPaperById(paperId: Long, key1: String?, key2: String?, key3: String?) {
        view.run {
            showProgress()
            // The first two lambdas do nothing, the third dismisses the progress shown above, and
            // the fourth handles the response.
            dataSource.getExamPaperDetail(paperId, key1, key2, key3).subscribeWithCallbacks({}
                    , {}
                    , { dismissProgress() }
                    , {
                // Only a successful response passes its data, which may be null; any other
                // response goes to onGetDataError even if it carries data.
                if (it.success) {
                    view.onGetData(it.data)
                } else {
                    view.onGetDataError()
                }
            }
            ).addTo(compositeDisposable())
        }

    }


}
