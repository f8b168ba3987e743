/*
 * Declares the view and presenter pair for the famous-teacher tab: the presenter loads
 * recommendations and pack options, and the view shows or hides the results.
 */
package com.allalix.career.famous.tab

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity

interface FamousTeacherTabContract {
    interface View : BaseView {
        fun showRecommendClassTitle()
        fun hideRecommendClassTitle()
        fun setRecommendClassList(data: List<RecommendationEntity>)

        fun showPackOptions(data: List<PackOptions>)
    }

    interface Presenter {
        fun loadRecommendations()

        fun loadPackOptions()
    }
}
