/*
 * Drives the account-and-security screen: binding a phone number, binding WeChat and listing
 * related students. Each method starts a request on UserTask or UserCenterTask and registers it
 * with addDisposable, so it is tracked by the view's rxManager through BasePresenter. The result
 * is then routed back to accountView. The two binding methods show a progress indicator and clear
 * it in doAfterTerminate, so it goes away on success, failure or error alike. The shared
 * captchaHelper is used only by bindPhoneNumber.
 */
package com.allalix.user.set.presenter

import com.allalix.hfs.HfsApp
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.hfs.base.BasePresenter
import com.allalix.hfs.mine.contract.UserCenterContract
import com.allalix.hfs.utils.UmengEvent
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.user.CaptchaHelper
import com.allalix.user.UserTask
import com.allalix.user.mine.task.UserCenterTask
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.userCenter.entity.RelatedStudents
import com.allalix.yxrequest.userRegister.entity.BindWeChatUserInfo
import com.allalix.yxrequest.users.entity.CaptchaData

/**
 * Presenter for account and security functionality
 */
class AccountAndSafePresenter(
    private val accountView: UserCenterContract.AccountView,
    private val userTask: UserTask = UserTask(),
    private val userCenterTask: UserCenterTask = UserCenterTask(),
    private val captchaHelper: CaptchaHelper = CaptchaHelper(accountView)
) : BasePresenter(accountView.rxManager), UserCenterContract.AccountPersenter {

    /**
     * Both arguments are force-unwrapped, so a null phone or code throws before any request is
     * sent.
     */
    override fun bindPhoneNumber(phone: String?, code: String?) {
        accountView.showProgress()
        addDisposable(
            userTask.sendVerifyCaptcha(phone!!, code!!)
                .doAfterTerminate { accountView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CaptchaData>>() {
                    override fun call(result: YxHttpResult<CaptchaData>) {
                        // On success, records an analytics event whose key depends on whether the
                        // app runs as the parent client, then moves the view to the code-entry
                        // step.
                        if (result.isSuccess) {
                            val instance = HfsApp.getInstance()
                            if (instance.isParentClient
                            ) {
                                UmengEvent.onEvent(accountView.context(), "uc_jz_wx_jbsjh_Byzm")
                            } else {
                                UmengEvent.onEvent(accountView.context(), "uc_xs_wx_jbsjh_Byzm")
                            }
                            accountView.startWeChatBindPhoneCode()
                        } else {
                            // Code 4048 opens the captcha check. When it is confirmed, this method
                            // runs again with ticket and randstr as its two arguments.
                            if (result.code == 4048) {
                                captchaHelper.verify(accountView.context(), phone, result,
                                    object : CaptchaHelper.OnVerifyConfirmListener {
                                        override fun onVerifyConfirm(ticket: String, randstr: String) {
                                            bindPhoneNumber(ticket, randstr)
                                        }
                                    })
                                // Returning here skips captchaHelper.dismiss() below, so the
                                // captcha stays open while it is being verified.
                                return
                            } else {
                                result.showMessage(accountView.context())
                            }
                        }
                        // Reached on success and on every failure other than 4048, closing any
                        // captcha left open by an earlier 4048 round.
                        captchaHelper.dismiss()
                    }
                }))
    }

    /**
     * state is force-unwrapped and throws when null. start is passed through to
     * UserTask.bindWeChat unchanged.
     */
    override fun setWeChatBinding(state: String?, start: Boolean) {
        accountView.showProgress()
        addDisposable(
            userTask.bindWeChat(state!!, start)
                .doAfterTerminate { accountView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<BindWeChatUserInfo>>() {
                    override fun call(result: YxHttpResult<BindWeChatUserInfo>) {
                        if (result.isSuccess) {
                            UserInfoSPCache.setHasBoundWechat(true)
                            accountView.setWeChatState(true)
                        } else if (result.code == 4099) {
                            accountView.changeBind(result.data)
                        } else if (result.code == 4098) {
                            ToastUtils.show(accountView.context(), "该账号已绑定微信")
                            UserInfoSPCache.setHasBoundWechat(true)
                            accountView.setWeChatState(true)
                        } else {
                            result.showMessage(accountView.context())
                        }
                    }
                }))
    }

    /**
     * Shows no progress and ignores failures, so on error the view simply never receives
     * onGetChildren.
     */
    override fun loadAccountInfo() {
        addDisposable(
            userCenterTask.getRelatedStudents().subscribeWith(object :
                YxSubscriber<YxHttpResult<MutableList<RelatedStudents>>>() {
                override fun call(result: YxHttpResult<MutableList<RelatedStudents>>) {
                    if (result.isSuccess) {
                        accountView.onGetChildren(result.data)
                    }
                }
            })
        )
    }
}
