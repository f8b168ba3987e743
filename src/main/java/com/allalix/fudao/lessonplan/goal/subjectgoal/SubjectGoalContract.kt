/*
 * Links a presenter that fetches one study plan's literacy detail by id with a view that receives
 * the loaded LiteracyDetail.
 */
package com.allalix.fudao.lessonplan.goal.subjectgoal

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyDetail

interface SubjectGoalContract {

    interface Presenter : BasePresenter<View> {

        fun getStudyPlanDetail(studyPlanId: String)
    }

    interface View : BaseView<Presenter> {

        fun onGetData(literacyDetail: LiteracyDetail)
    }
}
