/*
 * Screen side of the major classification: receives the first-level classes, wrapped with their
 * result code.
 */
package com.allalix.career.voluntaryfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorFirstClass

interface MajorClassifyView : BaseView {
    fun getMajorFirstClassResult(result: YxHttpResult<MajorFirstClass>)
}
