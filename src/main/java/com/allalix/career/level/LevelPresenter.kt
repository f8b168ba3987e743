/*
 * Connects the level view to network calls. Each method shows progress and builds a new LevelTask.
 * It registers the subscription with the view through addDisposable. When the reply arrives, it
 * hides progress, then sends the data to a success callback or shows the server message.
 */
package com.allalix.career.level

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.level.LevelOptions
import com.allalix.yxrequest.career.level.LevelQueryResult

class LevelPresenter(view: LevelContract.LevelView) : LevelContract.LevelPresent {

    var view: LevelContract.LevelView = view

    override fun loadLevelOptions() {
        view.showProgress()
        view.addDisposable(LevelTask().getLevelOptions().subscribeWith(object : YxSubscriber<YxHttpResult<LevelOptions>>() {
            override fun call(t: YxHttpResult<LevelOptions>) {
                view.dismissProgress()
                // haveData() is checked before the non-null assertion on data. Without data only a
                // toast appears, and no failure callback is made.
                if (t.haveData()) view.getLevelOptionSuc(t.data!!)
                else view.toast(t.msg)
            }

        }))
    }

    override fun loadLevelScore(isLoadMore: Boolean, isSetNewData:Boolean,year: String, category: String, firstSubject: String?, secondSubject: String?, page: Int) {
        view.showProgress()
        // Page size is fixed at 10. The two flags are never sent to the server; they only travel
        // back to the view in either branch.
        view.addDisposable(LevelTask().getLevelScore(year, category, firstSubject, secondSubject, page, 10).subscribeWith(object : YxSubscriber<YxHttpResult<LevelQueryResult>>(){
            override fun call(t: YxHttpResult<LevelQueryResult>) {
                view.dismissProgress()
                if (t.haveData()) view.getLevelScoreSuc(isLoadMore,isSetNewData,t.data!!)
                else {
                    // The failure callback runs before the toast, and isLoadMore is passed so the
                    // view can undo a pending load-more.
                    view.getLevelScoreFailure(isLoadMore)
                    view.toast(t.msg)
                }
            }

        }))
    }


}
