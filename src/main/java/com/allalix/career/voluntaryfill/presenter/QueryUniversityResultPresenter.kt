/*
 * Runs a university search by rank or by score and reduces each reply to either a list or a
 * failure signal for the view. Both paths share one VoluntaryFillingTask and the same steps: show
 * progress, subscribe, dismiss progress in call, then branch on haveData. Unlike the other
 * presenters here, the view never receives the raw YxHttpResult.
 */
package com.allalix.career.voluntaryfill.presenter

import com.allalix.career.voluntaryfill.VoluntaryFillingTask
import com.allalix.career.voluntaryfill.contract.QueryUniversityResultPresent
import com.allalix.career.voluntaryfill.contract.QueryUniversityResultView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryUniversityResult
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByRankReq
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByScoreReq

class QueryUniversityResultPresenter(val view: QueryUniversityResultView) : QueryUniversityResultPresent {
    val task: VoluntaryFillingTask = VoluntaryFillingTask()

    override fun queryByRank(req: QueryUniversityByRankReq) {
        view.showProgress()
        view.addDisposable(task.queryByRank(req).subscribeWith(object : YxSubscriber<YxHttpResult<QueryUniversityResult>>() {
            override fun call(result: YxHttpResult<QueryUniversityResult>) {
                view.dismissProgress()
                // Only a result reporting data reaches queryUniversitySuccess. The list is read
                // with a safe call, so the success callback can still receive null.
                if (result.haveData()) {
                    view.queryUniversitySuccess(result.data?.list)
                } else {
                    view.queryUniversityFail()
                }
            }

        }))
    }

    /**
     * Identical to queryByRank except for the request type sent to the task.
     */
    override fun queryByScore(req: QueryUniversityByScoreReq) {
        view.showProgress()
        view.addDisposable(task.queryByScore(req).subscribeWith(object : YxSubscriber<YxHttpResult<QueryUniversityResult>>() {
            override fun call(result: YxHttpResult<QueryUniversityResult>) {
                view.dismissProgress()
                if (result.haveData()) {
                    view.queryUniversitySuccess(result.data?.list)
                } else {
                    view.queryUniversityFail()
                }

            }

        }))
    }

}
