package com.allalix.user.start.presenter

import com.allalix.hfs.base.BaseView

/**
 * The first step of binding a phone after a WeChat (or partner) sign-in: the phone number is
 * checked, then the code step (WeChatBindPhoneCodeActivity) takes the SMS code.
 */
interface WeChatBindPhoneContract {
    interface View : BaseView {
        /** The phone is already bound to another WeChat account. */
        fun showBindToast()

        /** Goes on to the code step; isRegister when the phone belongs to no user yet. */
        fun startWeChatBindPhoneCode(phone: String, isRegister: Boolean)
    }

    interface Presenter {
        /** Checks the phone for the client type (1 student, 2 parent) before the code step. */
        fun checkPhone(type: Int, phone: String)

        /**
         * Partner (launcher) sign-in: sends the SMS code to the phone, verifyCode being the captcha
         * typed into the retry dialog ("" at first), then goes on to the code step.
         */
        fun checkPhoneFromLauncher(phone: String, verifyCode: String)
    }
}
