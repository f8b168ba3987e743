/*
 * Pairs the view and the presenter: the presenter loads goal detail for a list of study-plan ids
 * and hands it back through the view's onGetData.
 */
package com.allalix.fudao.lessonplan.goal.learninggoal

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LearningGoalDetail

interface LearningGoalContract {

    interface View : BaseView<Presenter> {

        fun onGetData(learningGoalDetail: LearningGoalDetail)
    }

    interface Presenter : BasePresenter<View> {

        fun loadStudyPlans(studyIds: List<String>)

    }
}
