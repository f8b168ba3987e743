/*
 * View contract for a paged list of letters: one callback delivers a page of Letters, the other a
 * delete outcome.
 */
package com.allalix.hfs.feed.letter.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.feed.entity.LetterItem
import com.allalix.yxrequest.feed.entity.Letters

interface LetterListView :BaseView{
    fun getFeedLettersResult(result: YxHttpResult<Letters>)
    /**
     * letterItem is the same possibly-null item given to the presenter's deleteLetter, so the view
     * can tell which row the result belongs to.
     */
    fun deleteLetterResult(result:YxHttpResult<String>,letterItem: LetterItem?)
}
