package com.allalix.user.start.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.start.SplashTask
import com.allalix.hfs.utils.ThirdInitUtils
import com.allalix.user.R
import com.allalix.user.UserTask
import com.allalix.user.start.presenter.WeChatBindPhoneCodeContract
import com.allalix.user.start.presenter.WeChatBindPhoneCodePresenter
import com.allalix.utils.extensions.onClick
import kotlinx.android.synthetic.main.activity_wechat_bind_phone_code.*

/**
 * The code step of binding a phone: the SMS code sent to the phone of WeChatBindPhoneActivity is
 * typed and confirmed. Opened from the launcher (partner sign-in), the code was sent by the step
 * before and confirming signs in with the partner session; otherwise the code is sent here, and
 * confirming binds the WeChat account to the phone (fromType 2) or registers the phone with it
 * (fromType 1).
 */
class WeChatBindPhoneCodeActivity : BaseActivity(), WeChatBindPhoneCodeContract.View {

    private val presenter: WeChatBindPhoneCodePresenter by lazy {
        WeChatBindPhoneCodePresenter(this, UserTask(), SplashTask())
    }

    private var code = ""
    private var phone = ""
    private var fromType = 2
    private var fromLauncher = false
    private var session = ""
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_bind_phone_code)
        code = intent.getStringExtra(WeChatBindPhoneActivity.KEY_CODE) ?: ""
        phone = intent.getStringExtra(WeChatBindPhoneActivity.KEY_PHONE) ?: ""
        fromType = intent.getIntExtra(WeChatBindPhoneActivity.KEY_FROM_TYPE, 2)
        fromLauncher = intent.getBooleanExtra(WeChatBindPhoneActivity.KEY_FORM_LANCHER, false)
        session = intent.getStringExtra(WeChatBindPhoneActivity.KEY_SESSION) ?: ""
        tvPhone.text = getString(R.string.wechat_bind_code_sent_homepop, phone)

        tvSendCode.onClick { sendCode("") }
        btnConfirm.onClick {
            val smsCode = codeEt.text.toString().trim()
            if (smsCode.isEmpty()) {
                toast(getString(R.string.wechat_bind_code_hint_homepop))
                return@onClick
            }
            when {
                fromLauncher -> presenter.externalRelLogin(session, phone, smsCode)
                fromType == 1 -> presenter.registerAndBindWeChat(phone, smsCode, code, false)
                else -> presenter.bindWeChat(phone, smsCode, code)
            }
        }
        if (fromLauncher) {
            // the step before has just sent the code
            startTimeCount()
        } else {
            sendCode("")
        }
    }

    private fun sendCode(verifyCode: String) {
        when {
            fromLauncher -> presenter.sendBindPhoneMsg(phone, verifyCode)
            fromType == 1 -> presenter.sendRegisterMsg(phone, verifyCode)
            else -> presenter.sendBindMsg(phone, verifyCode)
        }
    }

    override fun startTimeCount() {
        timer?.cancel()
        tvSendCode.isEnabled = false
        timer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSendCode.text = getString(R.string.wechat_bind_count_homepop, (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                tvSendCode.isEnabled = true
                tvSendCode.setText(R.string.wechat_bind_resend_homepop)
            }
        }.start()
    }

    /** The WeChat account is bound to the phone: back to sign-in, where WeChat now signs in. */
    override fun bindSuccess(unionId: String) {
        dismissProgress()
        toast(getString(R.string.wechat_bind_success_homepop))
        toLogin()
    }

    override fun unBindSuccess() {
        toast(getString(R.string.wechat_unbind_success_homepop))
        finish()
    }

    /** The phone is registered with the WeChat account bound: back to sign-in. */
    override fun registerSuccess(token: String) {
        toast(getString(R.string.wechat_bind_success_homepop))
        toLogin()
    }

    /** Signed in (partner session with the phone): on to the main screen, or to binding a student. */
    override fun goStartMain() {
        HfsApp.setIsLogin(true)
        ThirdInitUtils.initAfterLogin()
        ARouter.getInstance().build("/app/mainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this)
        if (!HfsApp.isBindStudent()) {
            // the bind opens over the main screen, which shows when the bind screens close
            ARouter.getInstance().build("/user/bind/activity/BindStudentActivity").navigation(this)
        }
        finish()
    }

    private fun toLogin() {
        ARouter.getInstance().build("/app/loginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this)
        finish()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
