package com.allalix.user.start.presenter

import com.allalix.hfs.base.BaseView
import com.allalix.hfs.room.common.entities.AccountDb
import com.allalix.yxrequest.users.entity.LoginInfo

/**
 * Sign-in with account and password (or WeChat): the screen and its presenter.
 */
interface LoginContract {

    interface View : BaseView {
        /** Accounts signed in before on this device, latest first. */
        fun setAccounts(accounts: List<AccountDb>)

        fun deleteAccount(db: AccountDb)

        fun setNeedChangePwd(needChange: Boolean)

        /** The WeChat account is bound to another user. */
        fun showChangeBind(data: LoginInfo)

        fun showNotKedaAccountDialog()

        /** The account must activate (bind) a phone first. */
        fun startBindPhone()

        /** The WeChat account is bound to no user yet. */
        fun startBindWeChat(needGoToWXLogin: Boolean)

        /** Signed in: go on to the main screen (or to binding a student). */
        fun startMain()

        fun toRegisterPwdSetting(account: String, registerToken: String)
    }

    interface Presenter {
        fun setRelease(release: Boolean)

        fun loadAccounts()

        fun deleteAccount(db: AccountDb)

        fun login(account: String, password: String)

        fun loginByWeChat(code: String)
    }
}
