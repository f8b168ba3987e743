/*
 * Submits a new letter. The view is shown progress, the fields are packed into a FeedLetterReq and
 * sent through FeedTask.sendLetter, and the subscription is registered with the view. The result
 * hides progress and reaches commitLetterResult unchanged.
 */
package com.allalix.hfs.feed.letter.presenter

import com.allalix.hfs.feed.letter.contract.WriteLetterPresent
import com.allalix.hfs.feed.letter.contract.WriteLetterView
import com.allalix.hfs.score.FeedTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.feed.req.FeedLetterReq

class WriteLetterPresenter(val view: WriteLetterView):WriteLetterPresent{
    override fun commitLetter(id: String, columnId: String, title: String, content: String) {
        view.showProgress()
        // FeedLetterReq takes columnId, content, title in that order, unlike this method's
        // parameters; id is passed separately to sendLetter.
        view.addDisposable(FeedTask().sendLetter(id,FeedLetterReq(columnId,content,title)).subscribeWith(object : YxSubscriber<YxHttpResult<String>>(){
            override fun call(result: YxHttpResult<String>) {
                view.dismissProgress()
                view.commitLetterResult(result)
            }

        }))
    }
}
