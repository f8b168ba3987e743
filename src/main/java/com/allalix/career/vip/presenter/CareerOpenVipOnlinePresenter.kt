/*
 * Sends a career VIP payment request through a new PaymentsTask and gives the wrapped response to
 * the view. A progress indicator is shown before the request and dismissed in the call callback.
 */
package com.allalix.career.vip.presenter

import com.allalix.career.vip.contract.CareerOpenVipOnlinePresent
import com.allalix.career.vip.contract.CareerOpenVipOnlineView
import com.allalix.hfs.mine.task.PaymentsTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.payments.entity.PaymentsResult
import com.allalix.yxrequest.payments.request.VoSendPayReq

class CareerOpenVipOnlinePresenter(
    view: CareerOpenVipOnlineView
) : CareerOpenVipOnlinePresent {

    val onlineView: CareerOpenVipOnlineView = view

    override fun sendPayment(voSendPay: VoSendPayReq) {
        // Progress is shown before subscribing, so it covers the whole request until call
        // dismisses it.
        onlineView.showProgress()
        onlineView.addDisposable(PaymentsTask().sendPay(voSendPay)
            .subscribeWith(object : YxSubscriber<YxHttpResult<PaymentsResult>>() {
                override fun call(result: YxHttpResult<PaymentsResult>) {
                    onlineView.dismissProgress()
                    // The whole wrapped result is forwarded, not only its data, so the view
                    // decides how to handle it.
                    onlineView.payCareerVipResult(result)
                }

            })
        )
    }
}
