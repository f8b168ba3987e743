/*
 * Pairs a screen with its presenter for tying a phone number to WeChat: the presenter sends
 * captchas and runs bind, unbind, register and external-login requests, and the view receives each
 * outcome through its callbacks.
 */
package com.allalix.user.start.presenter

import com.allalix.hfs.base.BaseView

interface WeChatBindPhoneCodeContract {
    interface View : BaseView {
        /**
         * Invoked by each of the presenter's captcha send methods once the server accepts the
         * send.
         */
        fun startTimeCount()

        fun bindSuccess(unionId: String)

        fun unBindSuccess()

        fun registerSuccess(token: String)

        fun goStartMain()

    }

    interface Presenter {
        fun sendBindMsg(phone: String, verifyCode: String)

        fun sendBindPhoneMsg(phone: String, verifyCode: String)

        fun sendUnBindWeChatMsg(phone: String, verifyCode: String)

        fun sendRegisterMsg(phone: String, verifyCode: String)

        //通过手机号+验证码绑定微信
        fun bindWeChat(phone: String, content: String, code: String)

        //微信解绑手机
        fun unBindWeChat(phone: String, code: String)

        //通过密码或者验证码注册并绑定微信
        fun registerAndBindWeChat(phone: String, content: String, code: String, isPwd: Boolean)

        fun externalRelLogin(session: String, phone: String, code: String)
    }
}
