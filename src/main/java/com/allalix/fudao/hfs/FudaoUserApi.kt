/*
 * Signs the user in to the tutoring back end and gates calls that need a signed-in user. A token
 * fetched from HfsDataProvider on an io thread goes through loginByToken, whose reply is checked
 * on the main thread. confirmLogin skips all of that when UserInfoCache already reports a login,
 * and postInviteCode builds on confirmLogin so an invite code is sent only after a sign-in has
 * emitted.
 */
package com.allalix.fudao.hfs

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.bussiness.users.LoginStateUtils
import com.allalix.fudao.exception.BaseException
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.InviteCodeParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.concurrent.TimeUnit

object FudaoUserApi {

    /**
     * Resolved at its first use, like the fields below: a sign-in that can't be made (no user
     * data source in the container) fails as an error of the sign-in that callers show.
     */
    private val userDataSource : UserDataSource by lazy { lateInitKodein.direct.instance<UserDataSource>() }

    private val userInfoCache : UserInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

    /**
     * Looked up through ARouter on first use; it supplies the token that loginWithFetchedToken
     * signs in with.
     */
    private val hfsDataProvider : HfsDataProvider by lazy { ARouter.getInstance().navigation(HfsDataProvider::class.java) }

    fun loginByToken(token: String? = null): Flowable<Boolean> {
        // A null or empty token throws here, before any Flowable exists; when called inside
        // flatMap, as in loginWithFetchedToken, the throw becomes that stream's error instead.
        if (token == null || token.isEmpty()) {
            throw BaseException("获取token失败")
        }
        return userDataSource.loginWithCode(LoginParam(userType = 2, username = null, password = null, hfsToken = token, deviceType = lateInitKodein.direct.instance<AppInfo>().deviceType))
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // a refused sign-in is an error, not a false that callers would go on with
                    if (it.success && it.data == true) true else throw BaseException(it.msg ?: "登录失败")
                }
    }

    fun loginByPhone(userName: String, password: String): Flowable<Boolean> {
        return userDataSource.loginWithPassword(LoginParam(userType = 2, username = userName, password = password, hfsToken = null, deviceType = lateInitKodein.direct.instance<AppInfo>().deviceType))
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Unlike loginByToken, the reply's data is passed on as is, without checking
                    // its success flag.
                    it.data
                }
    }

    fun loginWithFetchedToken(): Flowable<Boolean> {
        return hfsDataProvider.fetchFdToken()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Each token the provider emits starts one sign-in, and that sign-in's result
                    // is what is emitted.
                    loginByToken(it)
                }
    }

    fun postInviteCode(code: String, activity: Activity, compositeDisposable: CompositeDisposable, onFailed: (String) -> Unit, onSuccess: () -> Unit) {
        confirmLogin()
                .flatMap {
                    userDataSource.submitInviteCode(InviteCodeParam(code))
                }
                .delay(500, TimeUnit.MILLISECONDS, Schedulers.computation(), true)
                .fdUiSubscribeBy(
                        onError = {
                            if (!activity.isFinishing) {
                                // Callbacks are skipped once the activity is finishing, so no
                                // result is delivered to a closing screen; a missing message
                                // becomes an empty string.
                                onFailed(it.message ?: "")
                            }
                        },
                        onNext = {
                            if (!activity.isFinishing) {
                                onSuccess()
                            }
                        },
                        onFail = {
                            if (!activity.isFinishing) {
                                onFailed(it.msg ?: "")
                            }
                        }
                )
                .addTo(compositeDisposable)
    }

    fun confirmLogin(): Flowable<Boolean> {
        // A cached login answers at once with true and makes no network call; otherwise a fresh
        // token is fetched and used.
        return if (userInfoCache.isLoggedIn) Flowable.just(true) else loginWithFetchedToken()
    }

    fun logout() {
        LoginStateUtils.logout()
    }

}
