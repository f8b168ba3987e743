/*
 * Collects a phone number to bind after a WeChat login and hands it to the presenter for checking.
 * The send-code button stays disabled until the field has text. A click first checks the phone
 * format, then calls one of two presenter checks depending on launcher mode. The presenter reports
 * back through showBindToast, or through startWeChatBindPhoneCode, which forwards every intent
 * value read in onCreate to WeChatBindPhoneCodeActivity. In launcher mode the back icon and tip
 * texts are hidden, and key presses are swallowed.
 */
package com.allalix.user.start.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.utils.UmengEvent
import com.allalix.user.R
import com.allalix.user.UserTask
import com.allalix.user.start.presenter.WeChatBindPhoneContract
import com.allalix.user.start.presenter.WeChatBindPhonePresenter
import com.allalix.utils.extensions.isPhoneNumber
import com.allalix.utils.extensions.onClick
import kotlinx.android.synthetic.main.activity_wechat_bind_phone.*

@Route(path = "/user/activity/WeChatBindPhoneActivity")
class WeChatBindPhoneActivity : BaseActivity(), WeChatBindPhoneContract.View {

    // The presenter is created on first access, which in practice is the first valid button click.
    val presenter: WeChatBindPhonePresenter by lazy { WeChatBindPhonePresenter(this, UserTask()) }

    private var forceReplace = false

    private var fromLauncher = false

    // Both fields start empty. session stays empty unless launcher mode sets it, and it is
    // forwarded to the next screen either way.
    private var code = ""
    private var session = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_bind_phone)
        UmengEvent.onEvent(this, "uc_dl_wxdl_Pbdsj")
        forceReplace = intent.getBooleanExtra(KEY_FORCEREPLACE, false)
        fromLauncher = intent.getBooleanExtra(KEY_FORM_LANCHER, false)
        code = intent.getStringExtra(KEY_CODE) ?: ""
        // The session extra is read only in launcher mode. Views are hidden here, and the user is
        // never offered a way back.
        if (fromLauncher) {
            session = intent.getStringExtra(KEY_SESSION) ?: ""
            titlebar.leftIconView.visibility = View.GONE
            tvTip.visibility = View.GONE
            tvHasRegtister.visibility = View.GONE
            tvEmailHasLogin.visibility = View.GONE
        }

        getCodeTv.onClick {
            val phone = phoneEt.text.toString()
            // The format is checked only on click. The text watcher below enables the button for
            // any non-empty input.
            if (!phone.isPhoneNumber()) {
                toast("输入手机格式错误！")
                return@onClick
            }
            if (fromLauncher) {
                // Launcher mode uses a different presenter check and passes an empty string as the
                // second argument.
                presenter.checkPhoneFromLauncher(phone, "")
            } else {
                // Client type is 1 for the student client and 2 for any other client.
                presenter.checkPhone(if (HfsApp.getInstance().isStudentClient()) 1 else 2, phone)
            }
        }
        // Disabled at start. afterTextChanged turns the button on or off as the field becomes
        // non-empty or empty.
        getCodeTv.isEnabled = false
        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                getCodeTv.isEnabled = !(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true for every key in launcher mode, which consumes Back and any other key so
        // the screen cannot be left that way.
        if (fromLauncher) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun showBindToast() {
        toast("该手机号已经绑定其他微信，请换一个手机号")
    }

    override fun startWeChatBindPhoneCode(phone: String, isRegister: Boolean) {
        val intent = Intent(this, WeChatBindPhoneCodeActivity::class.java)
        intent.putExtra(KEY_CODE, code)
        intent.putExtra(KEY_FORCEREPLACE, forceReplace)
        intent.putExtra(KEY_PHONE, phone)
        // fromType is 1 when the presenter reports a new registration, otherwise 2.
        intent.putExtra(KEY_FROM_TYPE, if (isRegister) 1 else 2)
        intent.putExtra(KEY_FORM_LANCHER, fromLauncher)
        intent.putExtra(KEY_SESSION, session)
        startActivity(intent)
    }

    // The same keys are used to read this activity's extras and to write the extras for
    // WeChatBindPhoneCodeActivity, so renaming one changes both sides.
    companion object {
        const val KEY_CODE = "code"
        const val KEY_PHONE = "phone"
        const val KEY_FROM_TYPE = "fromType"
        const val KEY_FORM_LANCHER = "fromLancher"
        const val KEY_SESSION = "session"
        const val KEY_FORCEREPLACE = "forceReplace"
    }
}
