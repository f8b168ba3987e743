/*
 * Drives the letter list screen. Loading a page and deleting a letter each show progress, start a
 * request on a new FeedTask, and hand the subscription to the view so it can be disposed with the
 * view. When the result arrives, progress is hidden and the raw YxHttpResult is passed to the
 * matching view callback.
 */
package com.allalix.hfs.feed.letter.presenter

import com.allalix.hfs.feed.letter.contract.LetterListPresent
import com.allalix.hfs.feed.letter.contract.LetterListView
import com.allalix.hfs.score.FeedTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.feed.entity.LetterItem
import com.allalix.yxrequest.feed.entity.Letters

class LetterListPresenter(val view: LetterListView) : LetterListPresent {

    /**
     * page goes straight to fetchLetters; no paging state is kept here, so the caller must track
     * which page comes next.
     */
    override fun loadLetters(page: Int) {
        view.showProgress()
        view.addDisposable(FeedTask().fetchLetters(page).subscribeWith(object : YxSubscriber<YxHttpResult<Letters>>() {
            override fun call(t: YxHttpResult<Letters>) {
                view.dismissProgress()
                view.getFeedLettersResult(t)
            }

        }))
    }

    override fun deleteLetter(item: LetterItem?) {
        view.showProgress()
        // If item is null, the safe call passes a null id to fetchById, and the same item is still
        // echoed back to the view.
        view.addDisposable(FeedTask().fetchById(item?.id).subscribeWith(object : YxSubscriber<YxHttpResult<String>>() {
            override fun call(t: YxHttpResult<String>) {
                view.dismissProgress()
                view.deleteLetterResult(t, item)
            }
        }))
    }
}
