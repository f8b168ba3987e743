/*
 * View contract for one letter: receives the fetched letter and the delete outcome, on top of
 * BaseView's progress and disposable hooks.
 */
package com.allalix.hfs.feed.letter.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.feed.entity.LetterItem

interface LetterDetailView : BaseView{
    fun getFeedLetterResult(result:YxHttpResult<LetterItem>)
    fun deleteLetterResult(result:YxHttpResult<String>)
}
