/*
 * Handles career VIP activation by code. verifyActivationCode looks up the role tied to a code,
 * and payByCodeVerification submits a code-based purchase whose result carries a VipEndTime. Both
 * requests use the one careerVipTask and pass their subscriptions to the view.
 */
package com.allalix.career.vip.presenter

import com.allalix.career.vip.CareerVipTask
import com.allalix.career.vip.contract.VipActivationPresent
import com.allalix.career.vip.contract.VipActivationView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.vip.entity.CodeVerificationRole
import com.allalix.yxrequest.career.vip.entity.VipEndTime
import com.allalix.yxrequest.career.vip.request.PayCareerVipByCodeVerificationReq

class VipActivationPresenter(
    view: VipActivationView
) : VipActivationPresent {

    val activationView: VipActivationView = view

    /**
     * Created once per presenter and shared by both requests.
     */
    private val careerVipTask = CareerVipTask()

    override fun verifyActivationCode(code: String) {
        activationView.showProgress()
        activationView.addDisposable(
            careerVipTask.getCodeVerificationRole(code)
                .subscribeWith(object : YxSubscriber<YxHttpResult<CodeVerificationRole>>() {
                    override fun call(result: YxHttpResult<CodeVerificationRole>) {
                        // Progress shown at the start of this method is not dismissed in this
                        // callback; only payByCodeVerification's callback calls dismissProgress.
                        activationView.getCodeVerificationRoleResult(result)

                    }
                })
        )
    }

    override fun payByCodeVerification(req: PayCareerVipByCodeVerificationReq) {
        // No showProgress call comes before this request, although its callback dismisses
        // progress.
        activationView.addDisposable(
            careerVipTask.payByCodeVerification(req)
                .subscribeWith(object : YxSubscriber<YxHttpResult<VipEndTime>>() {
                    override fun call(result: YxHttpResult<VipEndTime>) {
                        activationView.dismissProgress()
                        activationView.payCareerVipByCodeVerificationResult(result)
                    }

                })
        )
    }
}
