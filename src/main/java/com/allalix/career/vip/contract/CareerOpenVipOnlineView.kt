/*
 * Callback contract that delivers the wrapped HTTP result of an online membership payment.
 */
package com.allalix.career.vip.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.payments.entity.PaymentsResult

interface CareerOpenVipOnlineView : BaseView {
    fun payCareerVipResult(result: YxHttpResult<PaymentsResult>)
}
