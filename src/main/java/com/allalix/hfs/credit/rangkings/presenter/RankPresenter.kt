/*
 * Requests rankings through RankingsTask and keeps a progress indicator shown until the request
 * ends. Successful data is routed to the view callback that matches the people type.
 */
package com.allalix.hfs.credit.rangkings.presenter

import com.allalix.hfs.credit.rangkings.eumes.PeopleType
import com.allalix.hfs.credit.rangkings.eumes.RangeType
import com.allalix.hfs.credit.rangkings.eumes.TimeType
import com.allalix.hfs.credit.rangkings.task.RankingsTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.tasks.entity.Rankings

class RankPresenter(val view: RankContract.RankView, val task: RankingsTask) : RankContract.RankPresenter {

    override fun loadRankings(time: TimeType, rankType: PeopleType, range: RangeType) {
        view.showProgress()
        // The subscription is handed to the view through addDisposable, so the view decides when
        // it is disposed.
        view.addDisposable(task.getRankings(time.type, rankType.type, range.dimension)
                .doFinally {
                    view.dismissProgress()
                }.subscribeWith(object : YxSubscriber<YxHttpResult<Rankings>>() {
                    override fun onResult(rankingsYxHttpResult: YxHttpResult<Rankings>) {
                        // A failed result or null data triggers no view callback, and only the
                        // progress indicator is cleared.
                        if (rankingsYxHttpResult.isSuccess) {
                            // PERSON goes to onGetMyRank; every other people type goes to
                            // onGetGroupRank.
                            if (rankType == PeopleType.PERSON) {
                                rankingsYxHttpResult.data?.let {
                                    view.onGetMyRank(it)
                                }
                            } else {
                                rankingsYxHttpResult.data?.let {
                                    view.onGetGroupRank(it)
                                }
                            }
                        }
                    }
                }))
    }

}
