/*
 * View contract that receives the server's outcome of submitting a new letter.
 */
package com.allalix.hfs.feed.letter.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult

interface WriteLetterView:BaseView{
    fun commitLetterResult(result:YxHttpResult<String>)
}
