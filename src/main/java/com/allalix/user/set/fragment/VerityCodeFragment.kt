/*
 * Shows the target number from the "phone" argument, lets the user request and enter a
 * verification code, and submits it through ChangePhoneActivity.requestBind. Taps on the code
 * button call getVerifyCode(true) on the activity. The resend button is then driven through a
 * CountdownListener, which this fragment registers after its views are wired and clears in
 * onDestroyView. The commit button is enabled while the code field has text, and a code that trims
 * to empty is rejected.
 */
package com.allalix.user.set.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.allalix.button.YxButton
import com.allalix.hfs.base.BaseFragment
import com.allalix.user.R
import com.allalix.user.set.activity.ChangePhoneActivity
import com.allalix.utils.extensions.click

class VerityCodeFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated. Its callbacks look up views, so it is only usable while the
     * view exists.
     */
    lateinit var countDownListener: ChangePhoneActivity.CountdownListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_code, container, false)
    }

    @SuppressLint("SetTextI18n")
    private fun showCountdown(second: Int) {
        view!!.findViewById<YxButton>(R.id.getCodeTv).apply {
            isEnabled = false
            text = "${second}s"
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument shows an empty number instead of failing.
        val phoneNum = arguments?.getString("phone") ?: ""

        view!!.findViewById<TextView>(R.id.currentPhoneTv).text = phoneNum
        view!!.findViewById<YxButton>(R.id.commitBtn).isEnabled = false
        view!!.findViewById<EditText>(R.id.codeEt).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                view!!.findViewById<YxButton>(R.id.commitBtn).isEnabled = s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        view!!.findViewById<YxButton>(R.id.getCodeTv).click {
            (requireActivity() as ChangePhoneActivity).getVerifyCode(true)
        }

        // onStart shows 60s before any tick arrives. onFinish re-enables the button and restores
        // the resend label.
        countDownListener = object : ChangePhoneActivity.CountdownListener {
            override fun onStart() {
                showCountdown(60)
            }

            override fun onTick(second: Int) {
                showCountdown(second)
            }

            override fun onFinish() {
                view!!.findViewById<YxButton>(R.id.getCodeTv).apply {
                    isEnabled = true
                    text = "重新获取"
                }
            }
        }

        view!!.findViewById<YxButton>(R.id.commitBtn).click {
            val verifyCode = view!!.findViewById<EditText>(R.id.codeEt).text.toString().trim()
            // Input of only spaces enables the button through the watcher but is caught here after
            // trimming.
            if (verifyCode.isEmpty()) {
                toast("验证码不能为空")
            } else {
                (requireActivity() as ChangePhoneActivity).requestBind(verifyCode)
            }
        }

        (requireActivity() as ChangePhoneActivity).setCountDownListener(countDownListener)
    }


    /**
     * Unregisters the listener so the activity stops invoking callbacks whose view!! lookups would
     * throw once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as ChangePhoneActivity).setCountDownListener(null)
    }
}
