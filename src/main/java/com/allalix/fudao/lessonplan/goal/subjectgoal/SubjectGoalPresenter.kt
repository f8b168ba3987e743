/*
 * Loads literacy detail for a single study plan from StudyPlanDataSource and passes it to the
 * view, with a progress indicator shown while the request runs.
 */
package com.allalix.fudao.lessonplan.goal.subjectgoal

import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * When no data source is passed in, it is resolved from the Kodein container.
 */
class SubjectGoalPresenter(override val view: SubjectGoalContract.View, private val studyPlanDataSource: StudyPlanDataSource = getLateInitKodein().direct.instance())
    : SubjectGoalContract.Presenter {

    override fun getStudyPlanDetail(studyPlanId: String) {
        view.showProgress()
        val flowable = studyPlanDataSource.getLiteracyDetail(studyPlanId)

        // onFinally dismisses the progress that showProgress opened; onFail toasts the failure
        // message and onNext forwards each result to the view.
        flowable.uiSubscribeBy(
                onError = {
                },
                onFinally = {
                    view.dismissProgress()
                },
                onFail = {
                    view.toast(it.msg)
                },
                onNext = {
                    view.onGetData(it)
                })
    }
}
