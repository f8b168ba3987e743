package com.allalix.user.start.presenter

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.user.CaptchaHelper
import com.allalix.user.UserTask
import com.allalix.yxrequest.userRegister.request.CheckPhoneReq
import com.allalix.yxrequest.users.entity.CaptchaData
import com.allalix.yxrequest.users.entity.LoginInfo

class WeChatBindPhonePresenter(val mView: WeChatBindPhoneContract.View,
                               private val mUserTask: UserTask) : WeChatBindPhoneContract.Presenter {

    /** One captcha dialog for the repeated sends of this screen (code 4048). */
    private val captchaHelper: CaptchaHelper by lazy { CaptchaHelper(mView) }

    /**
     * The answer tells whether the phone belongs to a user (userId) and whether that user has a
     * WeChat account bound already; a failed check shows the server's message.
     */
    override fun checkPhone(type: Int, phone: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.checkPhone(CheckPhoneReq(phone, type))
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<LoginInfo>>() {
                    override fun call(result: YxHttpResult<LoginInfo>) {
                        if (!result.isSuccess) {
                            result.showMessage(mView.context())
                            return
                        }
                        val info = result.data
                        if (info != null && info.isBindWechat) {
                            mView.showBindToast()
                        } else {
                            mView.startWeChatBindPhoneCode(phone, info?.userId.isNullOrEmpty())
                        }
                    }
                }))
    }

    /**
     * The partner user's code is sent by the business-user request; on 4048 the captcha dialog's
     * confirm sends again with the typed captcha, and the dialog stays until the next answer.
     */
    override fun checkPhoneFromLauncher(phone: String, verifyCode: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.sendNativeCaptcha(phone, verifyCode)
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CaptchaData>>() {
                    override fun call(result: YxHttpResult<CaptchaData>) {
                        if (result.isSuccess) {
                            captchaHelper.dismiss()
                            mView.startWeChatBindPhoneCode(phone, false)
                            return
                        }
                        if (result.code == 4048) {
                            captchaHelper.verify(mView.context(), phone, result, CaptchaHelper.OnVerifyConfirmListener { mobileNo, captchaCode ->
                                this@WeChatBindPhonePresenter.checkPhoneFromLauncher(mobileNo, captchaCode)
                            })
                            return
                        }
                        result.showMessage(mView.context())
                        captchaHelper.dismiss()
                    }
                }))
    }
}
