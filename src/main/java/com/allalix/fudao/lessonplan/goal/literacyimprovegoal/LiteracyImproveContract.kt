/*
 * Pairs a view that renders a LiteracyImproveDetail with a presenter that fetches that detail for
 * a single plan id.
 */
package com.allalix.fudao.lessonplan.goal.literacyimprovegoal

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyImproveDetail

interface LiteracyImproveContract {
    interface View : BaseView<Presenter> {
        fun onGetData(literacyDetail: LiteracyImproveDetail)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The implementing view here only calls this when the plan id is non-null.
         */
        fun loadLiteracyDetail(planId: String)
    }
}
