/*
 * Declares the view and presenter contract for account cancellation: loading the account balance,
 * submitting a cancel request and confirming the final step.
 */
package com.allalix.user.set.presenter

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.payments.entity.AccountBalance
import com.allalix.yxrequest.userRegister.request.CancelAccountReq

interface AccountContract {


    /**
     * The view receives a separate success or failure callback for the balance load and for the
     * last step.
     */
    interface CancelAccountView : BaseView {
        fun onGetAccountFailure(msg: String)
        fun onGetAccountSuc(accountBalance: AccountBalance)
        fun onCancelSuccess()
        fun cancelAccountLastStepSuccess()
        fun cancelAccountLastStepFailure()
    }

    interface CancelAccountPresent {
        fun cancelAccount(cancelAccountReq: CancelAccountReq)
        fun cancelAccountLastStep()
        fun loadAccountBalance()
    }

}
