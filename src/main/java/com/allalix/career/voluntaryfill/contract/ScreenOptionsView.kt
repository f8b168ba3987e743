/*
 * Screen side of the screen options: receives the option lists with their result code as a
 * YxHttpResult.
 */
package com.allalix.career.voluntaryfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption

interface ScreenOptionsView : BaseView {
    fun getScreenOptionsResult(result: YxHttpResult<ScreenOption>)
}
