/*
 * View callback that receives the result of a submit.
 */
package com.allalix.career.simulationfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult

interface SimulatedVolunteerView : BaseView {
    fun submitResult(result: YxHttpResult<Any>)
}
