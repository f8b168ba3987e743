/*
 * Callback contract for code-based activation: one method receives the code's role check, the
 * other the purchase result carrying a membership end time.
 */
package com.allalix.career.vip.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.vip.entity.CodeVerificationRole
import com.allalix.yxrequest.career.vip.entity.VipEndTime

interface VipActivationView : BaseView {
    fun getCodeVerificationRoleResult(result: YxHttpResult<CodeVerificationRole>)

    fun payCareerVipByCodeVerificationResult(result: YxHttpResult<VipEndTime>)
}
