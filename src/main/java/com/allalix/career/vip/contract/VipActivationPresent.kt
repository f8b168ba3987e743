/*
 * Presenter calls that verify an activation code and pay with a verified code.
 */
package com.allalix.career.vip.contract

import com.allalix.yxrequest.career.vip.request.PayCareerVipByCodeVerificationReq

interface VipActivationPresent {
    fun verifyActivationCode(code: String)

    fun payByCodeVerification(req: PayCareerVipByCodeVerificationReq)
}
