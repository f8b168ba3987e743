/*
 * Drives the single-letter screen through its view. Each call shows progress, creates a new
 * FeedTask, registers the subscription with the view via addDisposable, and on the result hides
 * progress before passing the YxHttpResult on unchanged. The two operations share no state, so
 * they can be called in any order.
 */
package com.allalix.hfs.feed.letter.presenter

import com.allalix.hfs.feed.letter.contract.LetterDetailPresent
import com.allalix.hfs.feed.letter.contract.LetterDetailView
import com.allalix.hfs.score.FeedTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.feed.entity.LetterItem

class LetterDetailPresenter(val view: LetterDetailView):LetterDetailPresent{
    override fun loadLetter(id : String) {
        view.showProgress()
        view.addDisposable(FeedTask().fetchLetter(id).subscribeWith(object : YxSubscriber<YxHttpResult<LetterItem>>(){
            override fun call(t: YxHttpResult<LetterItem>) {
                view.dismissProgress()
                view.getFeedLetterResult(t)
            }

        }))
    }

    override fun deleteLetter(id: String) {
        view.showProgress()
        // Deletion goes through fetchById with the letter id, and the returned string result is
        // forwarded as is.
        view.addDisposable(FeedTask().fetchById(id).subscribeWith(object : YxSubscriber<YxHttpResult<String>>(){
            override fun call(t: YxHttpResult<String>) {
                view.dismissProgress()
                view.deleteLetterResult(t)
            }
        }))
    }
}
