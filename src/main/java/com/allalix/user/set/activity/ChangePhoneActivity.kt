package com.allalix.user.set.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.allalix.hfs.base.BaseActivity
import com.allalix.user.R
import com.allalix.user.set.fragment.ModifyPhoneFragment
import com.allalix.user.set.fragment.VerityCodeFragment
import com.allalix.user.set.presenter.ChangePhoneContract
import com.allalix.user.set.presenter.ChangePhonePresenter

/**
 * Change the bound phone: the new number first (ModifyPhoneFragment), then the SMS code sent to it
 * (VerityCodeFragment). A code can be asked for again once the 60-second countdown has run out.
 * On success the new number is handed back as the "phone" extra with RESULT_OK.
 */
class ChangePhoneActivity : BaseActivity(), ChangePhoneContract.View {

    interface CountdownListener {
        fun onStart()

        fun onTick(second: Int)

        fun onFinish()
    }

    private val presenter: ChangePhoneContract.Presenter by lazy { ChangePhonePresenter(this) }
    private var phoneNo: String = ""
    private var countDownListener: CountdownListener? = null
    private var timer: CountDownTimer? = null
    private var counting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.changePhoneContainer, ModifyPhoneFragment())
                    .commit()
        }
    }

    /** The new number was entered: ask for its code. */
    fun next(mobile: String) {
        if (mobile != phoneNo) {
            timer?.cancel()
            counting = false
        }
        phoneNo = mobile
        getVerifyCode(false)
    }

    /** @param again true when asked from the code page, false for the first code */
    fun getVerifyCode(again: Boolean) {
        if (counting) {
            return
        }
        presenter.sendCode(phoneNo, "", again)
    }

    fun requestBind(verifyCode: String) {
        presenter.bindPhone(phoneNo, verifyCode)
    }

    fun setCountDownListener(listener: CountdownListener?) {
        countDownListener = listener
    }

    override fun onGetCode(again: Boolean) {
        if (!again) {
            val fragment = VerityCodeFragment()
            fragment.arguments = Bundle().apply { putString("phone", phoneNo) }
            supportFragmentManager.beginTransaction()
                    .replace(R.id.changePhoneContainer, fragment)
                    .addToBackStack(null)
                    .commit()
            supportFragmentManager.executePendingTransactions()
        }
        startCountdown()
    }

    private fun startCountdown() {
        timer?.cancel()
        counting = true
        countDownListener?.onStart()
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countDownListener?.onTick(((millisUntilFinished + 999L) / 1000L).toInt())
            }

            override fun onFinish() {
                counting = false
                countDownListener?.onFinish()
            }
        }.start()
    }

    override fun onBindSuccess(phoneNo: String) {
        toast("手机号修改成功")
        setResult(Activity.RESULT_OK, Intent().putExtra("phone", phoneNo))
        finish()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val COUNTDOWN_MILLIS = 60_000L
    }
}
