/*
 * Fetches a study plan's literacy-improvement detail and hands it to the view, showing progress
 * while the request runs and toasting the message of a failure result.
 */
package com.allalix.fudao.lessonplan.goal.literacyimprovegoal

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The data source defaults to an instance from lateInitKodein, so that container must be
 * initialized before building a presenter without it.
 */
class LiteracyImprovePresenter(
        override val view: LiteracyImproveContract.View,
        private val studyPlanDataSource: StudyPlanDataSource = lateInitKodein.direct.instance()
) : LiteracyImproveContract.Presenter {

    override fun loadLiteracyDetail(studyPlanId: String) {
        view.showProgress()
        studyPlanDataSource.getLiteracyImproveDetail(studyPlanId)
                .uiSubscribeBy(
                        onError = {
                        },
                        onFinally = {
                            view.dismissProgress()
                        },
                        onFail = {
                            view.toast(it.msg)
                        }
                ) {
                    view.onGetData(it)
                }
    }

}
