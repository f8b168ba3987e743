/*
 * Presents the WeChat phone-binding flow: every request method shows progress, starts an Rx
 * request chain, hands the disposable to the view through addDisposable and reports back through
 * View callbacks. The four captcha send methods share captchaHelper. When a send comes back with
 * code 4048, they open its verification and, on confirm, call themselves again with the phone and
 * code it returns; otherwise they dismiss it. externalRelLogin stores the login locally, then
 * calls checkLinkedStudent, which ends in goStartMain. ARouter injects mFudaoLoginApi at
 * construction and may leave it unset.
 */
package com.allalix.user.start.presenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.hfs.HfsApp
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.hfs.api.FudaoLoginApi
import com.allalix.hfs.mine.task.ConfigTask
import com.allalix.hfs.room.common.entities.AccountDb
import com.allalix.hfs.room.common.impl.AccountDaoImpl
import com.allalix.hfs.start.SplashTask
import com.allalix.hfs.utils.UmengEvent
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.user.CaptchaHelper
import com.allalix.user.UserTask
import com.allalix.utils.CommonUtils
import com.allalix.yxrequest.YxResultChecker
import com.allalix.yxrequest.config.entity.SchoolConfig
import com.allalix.yxrequest.enums.DeviceType
import com.allalix.yxrequest.enums.LoginType
import com.allalix.yxrequest.external.entity.ExternalLoginEntity
import com.allalix.yxrequest.users.entity.CaptchaData
import com.allalix.yxrequest.users.entity.LoginInfo

import io.reactivex.Flowable

class WeChatBindPhoneCodePresenter(val mView: WeChatBindPhoneCodeContract.View,
                                   private val mUserTask: UserTask,
                                   private val mSplashTask: SplashTask)
    : WeChatBindPhoneCodeContract.Presenter {

    /**
     * Created on first use, which is the first captcha result handled, since both the 4048 branch
     * and the trailing dismiss touch it; one instance serves all four send methods.
     */
    val captchaHelper: CaptchaHelper by lazy { CaptchaHelper(mView) }

    init {
        // Populates the @Autowired field below once, during construction; being lateinit, a field
        // ARouter cannot supply stays uninitialized rather than null.
        ARouter.getInstance().inject(this)
    }

    /**
     * fudao
     */
    @Autowired
    lateinit var mFudaoLoginApi: FudaoLoginApi

    /**
     * 校验是否有关联学生
     */
    fun checkLinkedStudent() {
        mView.showProgress()
        // Reports the device kind for the snapshot request, e.g. a context for which isPad is true
        // sends DeviceType.ANDROIDPAD.value, any other sends DeviceType.ANDROIDPHONE.value.
        val deviceType = if (CommonUtils.isPad(mView.context()))
            DeviceType.ANDROIDPAD.value else DeviceType.ANDROIDPHONE.value
        // The snapshot result picks the next step: success with a linked student switches to the
        // school-config request, whose result reaches call below; success without one navigates at
        // once and completes empty, so call does not run; failure shows the message and completes
        // empty. doAfterTerminate then hides progress on every path, including errors.
        mView.addDisposable(mSplashTask.getUserSnapshot(deviceType)
                .compose(YxSchedulers.ioToMain())
                .flatMap { result ->
                    if (result.isSuccess) {
                        if (result.data!!.linkedStudent != null) {
                            ConfigTask().getSchoolConfig().compose(YxSchedulers.ioToMain())
                        } else {
                            // Navigating here, inside flatMap, is the only route to goStartMain
                            // when no student is linked.
                            mView.goStartMain()
                            Flowable.empty<YxHttpResult<SchoolConfig>>()
                        }
                    } else {
                        result.showMessage(mView.context())
                        Flowable.empty<YxHttpResult<SchoolConfig>>()
                    }
                }
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<SchoolConfig>>() {
                    // Navigates without looking at whether the school-config result succeeded.
                    override fun call(result: YxHttpResult<SchoolConfig>) {
                        mView.goStartMain()
                    }
                })
        )
    }

    /**
     * verifyCode is the code that captchaHelper's listener supplies when this method is re-entered
     * after a 4048 result.
     */
    override fun sendBindPhoneMsg(phone: String, verifyCode: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.sendNativeCaptcha(phone, verifyCode)
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CaptchaData>>() {
                    override fun call(result: YxHttpResult<CaptchaData>) {
                        // Success logs one of two events chosen by isParentClient, then calls
                        // startTimeCount.
                        if (result.isSuccess) {
                            if (HfsApp.getInstance().isParentClient) {
                                UmengEvent.onEvent(mView.context(), "uc_jz_b_bdsjh_Byzm")
                            } else {
                                UmengEvent.onEvent(mView.context(), "uc_xs_b_bdsjh_Byzm")
                            }
                            mView.startTimeCount()
                        } else {
                            when (result.code) {
                                // Code 4048 opens the helper's verification with this phone and
                                // result; confirming calls this same method again with the
                                // returned phone and code, which shows progress and subscribes
                                // anew.
                                4048 -> {
                                    captchaHelper.verify(mView.context(), phone, result, CaptchaHelper.OnVerifyConfirmListener { mobileNo, captchaCode ->
                                        this@WeChatBindPhoneCodePresenter.sendBindPhoneMsg(mobileNo, captchaCode)
                                    })
                                    UmengEvent.onEvent(mView.context(), "uc_dl_wxdl_Prjyz")
                                    // Returns early so the helper stays open while verification is
                                    // pending; the dismiss below runs only after a success or any
                                    // other failure code.
                                    return
                                }
                                else -> result.showMessage(mView.context())
                            }
                        }
                        captchaHelper.dismiss()
                    }
                }))
    }

    /**
     * Same flow as sendBindPhoneMsg, but the captcha comes from sendLoginCaptcha, startTimeCount
     * runs before the event is logged, and other event names are used.
     */
    override fun sendBindMsg(phone: String, verifyCode: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.sendLoginCaptcha(phone, verifyCode)
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CaptchaData>>() {
                    override fun call(result: YxHttpResult<CaptchaData>) {
                        if (result.isSuccess) {
                            mView.startTimeCount()
                            if (HfsApp.getInstance().isParentClient) {
                                UmengEvent.onEvent(mView.context(), "uc_jz_wx_bdsjh_Byzm")
                            } else {
                                UmengEvent.onEvent(mView.context(), "uc_xs_wx_bdsjh_Byzm")
                            }
                        } else {
                            when (result.code) {
                                4048 -> {
                                    captchaHelper.verify(mView.context(), phone, result, CaptchaHelper.OnVerifyConfirmListener { mobileNo, captchaCode ->
                                        this@WeChatBindPhoneCodePresenter.sendBindMsg(mobileNo, captchaCode)
                                    })
                                    UmengEvent.onEvent(mView.context(), "uc_dl_wxdl_Prjyz")
                                    return
                                }
                                else -> result.showMessage(mView.context())
                            }
                        }
                        captchaHelper.dismiss()
                    }
                }))

    }

    /**
     * The captcha comes from sendVerifyCaptcha; unlike the two methods above, the 4048 branch logs
     * no event before returning.
     */
    override fun sendUnBindWeChatMsg(phone: String, verifyCode: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.sendVerifyCaptcha(phone, verifyCode)
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CaptchaData>>() {
                    override fun call(result: YxHttpResult<CaptchaData>) {
                        if (result.isSuccess) {
                            if (HfsApp.getInstance().isParentClient) {
                                UmengEvent.onEvent(mView.context(), "uc_jz_wx_jbsjh_Byzm")
                            } else {
                                UmengEvent.onEvent(mView.context(), "uc_xs_wx_jbsjh_Byzm")
                            }
                            mView.startTimeCount()
                        } else {
                            when (result.code) {
                                4048 -> {
                                    captchaHelper.verify(mView.context(), phone, result, CaptchaHelper.OnVerifyConfirmListener { mobileNo, captchaCode ->
                                        this@WeChatBindPhoneCodePresenter.sendUnBindWeChatMsg(mobileNo, captchaCode)
                                    })
                                    return
                                }
                                else -> result.showMessage(mView.context())
                            }
                        }
                        captchaHelper.dismiss()
                    }
                }))
    }

    /**
     * The captcha comes from sendNativeMsgCaptcha, with the same silent 4048 handling as
     * sendUnBindWeChatMsg.
     */
    override fun sendRegisterMsg(phone: String, verifyCode: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.sendNativeMsgCaptcha(phone, verifyCode)
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CaptchaData>>() {
                    override fun call(result: YxHttpResult<CaptchaData>) {
                        if (result.isSuccess) {
                            if (HfsApp.getInstance().isParentClient) {
                                UmengEvent.onEvent(mView.context(), "uc_jz_bdsjh_zc_Byzm")
                            } else {
                                UmengEvent.onEvent(mView.context(), "uc_xs_bdsjh_zc_Byzm")
                            }
                            mView.startTimeCount()
                        } else {
                            when (result.code) {
                                4048 -> {
                                    captchaHelper.verify(mView.context(), phone, result, CaptchaHelper.OnVerifyConfirmListener { mobileNo, captchaCode ->
                                        this@WeChatBindPhoneCodePresenter.sendRegisterMsg(mobileNo, captchaCode)
                                    })
                                    return
                                }
                                else -> result.showMessage(mView.context())
                            }
                        }
                        captchaHelper.dismiss()
                    }
                }))
    }

    override fun externalRelLogin(session: String, phone: String, code: String) {
        mView.showProgress()
        mView.addDisposable(mSplashTask.externalLogin(session, phone, code)
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<ExternalLoginEntity>>() {
                    override fun call(result: YxHttpResult<ExternalLoginEntity>) {
                        // Only code 0 counts as success here rather than isSuccess; any other code
                        // just toasts result.msg with no captcha handling.
                        if (result.code == 0) {
                            // If data is null, the LoginInfo keeps its defaults and the stored
                            // account gets an empty userId through the ?: fallback.
                            val info = LoginInfo()
                            val entity: ExternalLoginEntity? = result.data
                            entity?.run {
                                info.fdToken = fdToken
                                info.studentId = studentId
                                info.userId = userId
                                info.fdToken = fdToken
                            }
                            // The account row is inserted before resetDaoSession and
                            // saveLoginInfo, and checkLinkedStudent is started only after the
                            // login info is saved.
                            val accountDb = AccountDb("", "", System.currentTimeMillis(), false, LoginType.B_PORT.getValue(), null, info.userId ?: "")
                            AccountDaoImpl.insert(accountDb)
                            HfsApp.resetDaoSession()
                            HfsCommonPref.saveLoginInfo(info)
                            // checkLinkedStudent only subscribes here, and its results are
                            // delivered on the main thread, so the token update and the Fudao
                            // login below run before its snapshot result arrives.
                            checkLinkedStudent()
                            //登录成功后更新登录状态到FD
                            UserInfoSPCache.setFdToken(info.fdToken)
                            // The result is ignored. If login returns null, null is passed to
                            // addDisposable.
                            // Without the tutoring module in the build ARouter serves no FudaoLoginApi
                            // and leaves the field unset.
                            if (::mFudaoLoginApi.isInitialized) {
                                mView.addDisposable(mFudaoLoginApi.login(info.fdToken)?.let { it.subscribeWith(YxSubscriber.empty()) })
                            }
                        } else {
                            mView.toast(result.msg)
                        }
                    }
                }))
    }

    /**
     * No doAfterTerminate is used. Progress is dismissed for a failed result or a request error
     * and stays up while bindSuccess runs.
     */
    override fun bindWeChat(phone: String, content: String, code: String) {
        mView.showProgress()
        mView.addDisposable(mUserTask.bindWeChatPhone(phone, content, code)
                .doOnError { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                    override fun call(result: YxHttpResult<Any>) {
                        if (result.isSuccess) {
                            mView.bindSuccess(code)
                        } else {
                            // A failed result both shows its message and hides progress, matching
                            // what doOnError does for a request error.
                            result.showMessage(mView.context())
                            mView.dismissProgress()
                        }
                    }
                }))
    }


    override fun unBindWeChat(phone: String, code: String) {
        mView.showProgress()
        // call does not inspect the result: checkResult is applied upstream, and whatever reaches
        // call is taken as success, so unBindSuccess runs for every emitted result.
        mView.addDisposable(mUserTask.checkPasswordMsg(phone, code)
                .compose(YxResultChecker.checkResult())
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>() {
                    override fun call(result: YxHttpResult<Any>) {
                        mView.unBindSuccess()
                    }
                }))
    }


    override fun registerAndBindWeChat(phone: String, content: String, code: String, isPwd: Boolean) {
        mView.showProgress()
        mView.addDisposable(mUserTask.loginByNativePhone(phone, content, code, isPwd)
                .compose(YxResultChecker.checkResult())
                .doAfterTerminate { mView.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<LoginInfo>>() {
                    override fun call(result: YxHttpResult<LoginInfo>) {
                        // A result with null data triggers no callback, while doAfterTerminate
                        // still hides progress; otherwise the LoginInfo token is passed to
                        // registerSuccess.
                        result.data?.run {
                            mView.registerSuccess(token)
                        }
                    }
                }))
    }
}
