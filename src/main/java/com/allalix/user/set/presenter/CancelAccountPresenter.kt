/*
 * Runs account cancellation as a balance load, a submitted CancelAccountReq and a final
 * confirmation call. Each request is registered with addDisposable against the view's rxManager.
 * Outcomes go to the matching CancelAccountView callbacks.
 */
package com.allalix.user.set.presenter

import com.allalix.hfs.base.BasePresenter
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.user.UserTask
import com.allalix.yxrequest.payments.entity.AccountBalance
import com.allalix.yxrequest.userRegister.request.CancelAccountReq

class CancelAccountPresenter(
    private val view: AccountContract.CancelAccountView,
    private val userTask: UserTask = UserTask()
) : BasePresenter(view.rxManager),
    AccountContract.CancelAccountPresent {
    /**
     * Shows a progress indicator labelled for submission; the meaning of the boolean flag is
     * defined by the view. On failure the server message is toasted and onCancelSuccess is not
     * called.
     */
    override fun cancelAccount(cancelAccountReq: CancelAccountReq) {
        view.showProgress("提交中", true)
        addDisposable(userTask.cancelAccount(cancelAccountReq)
            .doAfterTerminate { view.dismissProgress() }
            .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                override fun call(result: YxHttpResult<Any>) {
                    if (result.isSuccess) {
                        view.onCancelSuccess()
                    } else {
                        view.toast(result.msg)
                    }
                }
            }))
    }

    /**
     * Shows no progress. The server message is toasted on success and on failure, then exactly one
     * of the two last-step callbacks runs.
     */
    override fun cancelAccountLastStep() {
        addDisposable(userTask.cancelAccountTwo().subscribeWith(
            object : YxSubscriber<YxHttpResult<Any>>() {
                override fun call(result: YxHttpResult<Any>) {
                    view.toast(result.msg)
                    if (result.isSuccess) {
                        view.cancelAccountLastStepSuccess()
                    } else {
                        view.cancelAccountLastStepFailure()
                    }
                }

            }))
    }

    override fun loadAccountBalance() {
        view.showProgress()
        addDisposable(userTask.loadAccountBalance()
            .doAfterTerminate { view.dismissProgress() }
            .subscribeWith(object : YxSubscriber<YxHttpResult<AccountBalance>>() {
                // Success here needs haveData(), not just isSuccess. With a null result neither
                // callback runs, and only the progress is dismissed.
                override fun call(t: YxHttpResult<AccountBalance>?) {
                    if (t?.haveData() == true) {
                        view.onGetAccountSuc(t.data!!)
                    } else {
                        t?.run {
                            view.onGetAccountFailure(msg)
                        }
                    }
                }
            }))
    }
}
