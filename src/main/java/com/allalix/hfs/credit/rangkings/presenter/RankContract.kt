/*
 * Pairs a rankings view with its presenter. The presenter loads rankings by period, people type
 * and scope. The view receives the data through one of two callbacks.
 */
package com.allalix.hfs.credit.rangkings.presenter

import com.allalix.hfs.base.BaseView
import com.allalix.hfs.credit.rangkings.eumes.PeopleType
import com.allalix.hfs.credit.rangkings.eumes.RangeType
import com.allalix.hfs.credit.rangkings.eumes.TimeType
import com.allalix.yxrequest.tasks.entity.Rankings

interface RankContract {

    /**
     * Progress and disposable hooks come from BaseView, and RankPresenter uses them.
     */
    interface RankView : BaseView {
        fun onGetGroupRank(ranking: Rankings)
        fun onGetMyRank(ranking: Rankings)
    }

    interface RankPresenter {

        fun loadRankings(time: TimeType, peopleType: PeopleType, rangeType: RangeType)
    }
}
