package com.allalix.user.start.presenter

import android.text.TextUtils
import com.allalix.hfs.room.common.entities.AccountDb
import com.allalix.hfs.room.common.impl.AccountDaoImpl
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.user.UserTask
import com.allalix.utils.CommonUtils
import com.allalix.yxrequest.ConfigUtils
import com.allalix.yxrequest.enums.DeviceType
import com.allalix.yxrequest.enums.LoginType
import com.allalix.yxrequest.users.entity.LoginInfo
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Signs in through the app's own login request. The account is stored by the request's mapper
 * (HfsLoginMapper / WeChatInfoMapper); the screen is then told where to go on.
 * Result codes: 0 signed in, 10 signed in but the phone must be activated, 11 signed in but the
 * password must be changed; any other code shows the server's message and stays.
 */
class LoginPresenter(private val view: LoginContract.View) : LoginContract.Presenter {

    private val userTask = UserTask()

    override fun setRelease(release: Boolean) {
        ConfigUtils.setHostRelease(release)
    }

    /** Accounts signed in before with a password (not partner accounts), latest first. */
    override fun loadAccounts() {
        view.addDisposable(userTask.loadLocalAccounts()
                .subscribe { accounts -> view.setAccounts(accounts) })
    }

    override fun deleteAccount(db: AccountDb) {
        AccountDaoImpl.delete(db)
        view.deleteAccount(db)
    }

    override fun login(account: String, password: String) {
        if (TextUtils.isEmpty(account.trim())) {
            view.toast("请输入账号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            view.toast("请输入密码")
            return
        }
        view.showProgress("登录中...")
        view.addDisposable(userTask.login(account.trim(), password, LoginType.HFS.value)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { view.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<LoginInfo>>() {
                    override fun call(result: YxHttpResult<LoginInfo>) {
                        onLoginResult(result)
                    }
                }))
    }

    override fun loginByWeChat(code: String) {
        view.showProgress("登录中...")
        view.addDisposable(userTask.loginWeChat(code, LoginType.WECHAT.value)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { view.dismissProgress() }
                .subscribeWith(object : YxSubscriber<YxHttpResult<LoginInfo>>() {
                    override fun call(result: YxHttpResult<LoginInfo>) {
                        if (!result.isSuccess && result.code != 10 && result.code != 11) {
                            // No user has this WeChat account yet.
                            view.startBindWeChat(false)
                            return
                        }
                        onLoginResult(result)
                    }
                }))
    }

    private fun onLoginResult(result: YxHttpResult<LoginInfo>) {
        when {
            result.isSuccess -> keepSnapshotThenMain()
            result.code == 10 -> view.startBindPhone()
            result.code == 11 -> {
                view.setNeedChangePwd(true)
                keepSnapshotThenMain()
            }
            else -> view.toast(result.msg)
        }
    }

    /**
     * Takes the user snapshot (kept by its mapper: the bound student's name, grade, school), then
     * goes on to the main screen, also when the snapshot fails.
     */
    private fun keepSnapshotThenMain() {
        val device = (if (CommonUtils.isPad(view.context())) DeviceType.ANDROIDPAD else DeviceType.ANDROIDPHONE).value
        view.addDisposable(userTask.loadUserSnapshot(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.startMain() }, { view.startMain() }))
    }
}
