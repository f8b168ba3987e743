/*
 * Loads learning goal details for a list of study plan ids and passes the outcome to the view.
 * Progress is shown before the request and dismissed in the onFinally callback, a failure shows
 * its message as a toast, and received data goes to onGetData.
 */
package com.allalix.fudao.lessonplan.goal.learninggoal

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StudyPlanIds
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LearningGoalPresenter(
    override val view: LearningGoalContract.View,
    private val studyPlanDataSource: StudyPlanDataSource = lateInitKodein.direct.instance()
) : LearningGoalContract.Presenter {

    override fun loadStudyPlans(studyPlanIds: List<String>) {
        view.showProgress()
        // The ids are wrapped in StudyPlanIds for the request, and the onError handler does
        // nothing.
        studyPlanDataSource.getLearningGoalDetail(StudyPlanIds(studyPlanIds)).uiSubscribeBy(onError = {
        }, onFinally = {
            view.dismissProgress()
        }, onFail = {
            view.toast(it.msg)
        }, onNext = {
            view.onGetData(it)
        })

    }
}
