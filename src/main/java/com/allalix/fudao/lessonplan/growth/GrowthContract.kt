/*
 * Splits a refreshable growth screen's work between presenter and view: each presenter load call
 * fetches one section of data, and the view has a display callback for each section plus a shared
 * empty-or-error state.
 */
package com.allalix.fudao.lessonplan.growth

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.RefreshAble
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExtendStatInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlan

interface GrowthContract {

    interface Presenter : BasePresenter<View> {

        fun loadGrowthData()

        /**
         * All three filter arguments are nullable, so callers may pass null for any of them.
         */
        fun loadStudyPlans(grade: String?, subject: String?, payType: String?)

        fun loadCreditInfo()

        fun loadFollowInfo()

        fun loadFilters()
    }

    interface View : BaseView<Presenter>, RefreshAble {

        /**
         * FollowInfo is nullable here, unlike the non-null ExtendStatInfo passed to
         * showCreditInfo.
         */
        fun showFollowInfo(info: FollowInfo?)

        fun showCreditInfo(info: ExtendStatInfo)

        fun showStudyPlanFilter(filters: Map<String, Map<String, List<String>>>)

        fun showStudyPlanList(plans: List<StudyPlan>)

        fun showEmptyOrErrorView()
    }
}
