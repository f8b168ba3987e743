/*
 * Contract for changing the bound phone number: request a code, then bind using it.
 */
package com.allalix.user.set.presenter

import com.allalix.hfs.base.BaseView

interface ChangePhoneContract {

    interface View: BaseView{

        /**
         * again is passed back unchanged from sendCode to tell a first send from a resend.
         */
        fun onGetCode(again: Boolean)

        fun onBindSuccess(phoneNo: String)
    }

    interface Presenter{

        fun sendCode(phoneNo: String, code: String, again: Boolean)

        fun bindPhone(phoneNo: String, verifyCode: String)
    }
}
