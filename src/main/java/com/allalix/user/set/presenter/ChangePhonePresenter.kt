/*
 * Changes the bound phone number in two steps: sendCode requests a verification code for the new
 * number, and bindPhone submits the number with that code. The class does not extend BasePresenter
 * and registers its subscriptions through view.addDisposable. Progress is shown before each
 * request and dismissed in doAfterTerminate. Known failure codes get their own messages, and any
 * other failure falls back to result.showMessage.
 */
package com.allalix.user.set.presenter

import com.allalix.hfs.HfsApp
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.utils.UmengEvent
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.ui.dialog.DialogUtil
import com.allalix.user.CaptchaHelper
import com.allalix.user.R
import com.allalix.user.UserTask
import com.allalix.user.mine.task.UserCenterTask
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.userCenter.entity.VerifyCodeInfo

/**
 * Presenter for changing the bound phone number
 */
class ChangePhonePresenter(
    private val view: ChangePhoneContract.View,
    private val userTask: UserTask = UserTask(),
    private val userCenterTask: UserCenterTask = UserCenterTask()
) : ChangePhoneContract.Presenter {
    
    companion object {
        // Verification code business type for changing the phone number
        const val CHANGE_PHONE_TYPE = 7
    }
    
    private val captchaHelper: CaptchaHelper by lazy {
        CaptchaHelper(view)
    }

    /**
     * Returns 1 when HfsCommonPref reports the student client and 2 otherwise, sent as the user
     * type of the code request.
     */
    private fun getUserType(): Int {
        return if (HfsCommonPref.isStudentClient2()) {
            1
        } else {
            2
        }
    }

    /**
     * Requests a code of type CHANGE_PHONE_TYPE (7) for phoneNo. On success it records an
     * analytics event keyed by client type and calls onGetCode with again.
     */
    override fun sendCode(phoneNo: String, code: String, again: Boolean) {
        view.showProgress(view.context().getString(R.string.progressloading))
        view.addDisposable(
            userCenterTask.getVerifyCode(
                CHANGE_PHONE_TYPE,
                getUserType(),
                phoneNo
            )
                .doAfterTerminate { view.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<VerifyCodeInfo>>() {
                    override fun call(result: YxHttpResult<VerifyCodeInfo>) {
                        if (result.isSuccess) {
                            val instance = HfsApp.getInstance()
                            if (instance.isParentClient
                            ) {
                                UmengEvent.onEvent(view.context(), "uc_jz_xgsjh_Byzm")
                            } else {
                                UmengEvent.onEvent(view.context(), "uc_xs_xgsjh_Byzm")
                            }
                            view.onGetCode(again)
                        } else {
                            // 4044 means the number is already in use, shown as a fixed toast
                            // instead of the server message.
                            if(result.code == 4044) {
                                ToastUtils.show(view.context(),"该手机号已被占用，请更换其他手机号进行换绑")
                            }else {
                                result.showMessage(view.context())
                            }
                        }
                    }
                })
        )
    }

    /**
     * On success the view gets the new phoneNo. On failure, 4044 shows a dialog, 4041 shows a
     * wrong-code toast, and any other code falls back to the server message.
     */
    override fun bindPhone(phoneNo: String, verifyCode: String) {
        view.showProgress()
        view.addDisposable(
            userTask.changePhone(phoneNo, verifyCode)
                .doAfterTerminate { view.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                    override fun call(result: YxHttpResult<Any>) {
                        if (result.isSuccess) {
                            view.onBindSuccess(phoneNo)
                        } else {
                            when (result.code) {
                                4044 -> {
                                    DialogUtil.show(
                                        view.context(),
                                        "手机号已被注册"
                                    )
                                }
                                4041 -> {
                                    ToastUtils.show(view.context(),"验证码不正确，请重新输入")
                                }

                                else -> {
                                    result.showMessage(view.context())
                                }
                            }
                        }
                    }
                })
        )
    }
}
