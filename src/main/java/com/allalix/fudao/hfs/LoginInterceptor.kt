/*
 * Holds back ARouter navigations to guarded /fd_ routes until a token sign-in finishes, and shows
 * a cancelable wait dialog meanwhile. init fills the whitelist, and process either passes the
 * postcard on or runs FudaoUserApi.loginWithFetchedToken. Each outcome ends in the callback's
 * continue or interrupt.
 */
package com.allalix.fudao.hfs

import android.content.Context
import android.widget.Toast
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.allalix.base.subscribeBy
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.mvp.helper.ActivityContainer
import com.allalix.yxdnaui.normal
import io.reactivex.disposables.Disposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Interceptor(priority = 1)
class LoginInterceptor : IInterceptor {
    private val userInfoCache: UserInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

    /**
     * Exact paths that skip the login check even though they start with /fd_.
     */
    private val tuitionWhitelist = mutableSetOf<String>()

    override fun init(context: Context?) {
        tuitionWhitelist.add("/fd_tuition/tuitionActivity")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback?) {
        val path = postcard.path
        // Routes under /fd_ need a logged-in user: log in with the fetched token before continuing
        if (path.startsWith("/fd_") && path !in tuitionWhitelist && !userInfoCache.isLoggedIn) {
            ActivityContainer.getInstance().currActivity.runOnUiThread {
                // Non-null only while the login is pending; the dismiss listener uses it to tell a
                // user's cancel apart from the dismiss that follows a result.
                var disposable: Disposable? = null
                val dialog = normal(ActivityContainer.getInstance().currActivity).apply {
                    setMessage("请稍等...")
                    setCancelable(true)
                    // The dialog is cancelable; dismissing it while the login is pending disposes
                    // the login and interrupts the route.
                    this.setOnDismissListener {
                        if (disposable != null) {
                            disposable?.dispose()
                            disposable = null
                            callback?.onInterrupt(RuntimeException("Login cancelled"))
                        }
                    }
                }
                dialog.show()
                // Each result handler clears disposable before the dialog is dismissed, so the
                // dismiss listener does not interrupt a route that has already been continued or
                // interrupted here.
                disposable = FudaoUserApi.loginWithFetchedToken().subscribeBy(onError = {
                    disposable = null
                    ActivityContainer.getInstance().currActivity.runOnUiThread {
                        // Posted to the UI thread because an error from the token fetch can arrive
                        // on an io thread.
                        dialog.dismiss()
                        showErrorToast()
                    }
                    callback!!.onInterrupt(it)
                }, onComplete = {
                    dialog.dismiss()
                }, onNext = {
                    disposable = null
                    callback!!.onContinue(postcard)
                })
            }
        } else {
            // Non-/fd_ routes, whitelisted routes and already logged-in users pass straight through.
            callback?.onContinue(postcard)
        }
    }

    /**
     * Uses whichever activity ActivityContainer reports as current, so it must be called on the UI
     * thread, as process does.
     */
    fun showErrorToast() {
        Toast.makeText(ActivityContainer.getInstance().currActivity, "发生错误，请尝试重新登录", Toast.LENGTH_SHORT).show()
    }
}
