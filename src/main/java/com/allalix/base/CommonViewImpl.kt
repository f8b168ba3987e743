/*
 * Implements the screen contract for any Context, so activities and fragments can delegate to it.
 * Every showProgress overload funnels into the message-plus-cancelable form. That form opens the
 * loading dialog and, on cancel, clears the shared disposable container so the work behind the
 * dialog stops.
 */
package com.allalix.base

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CommonViewImpl(
        private val context: Context,
        val doLoadingImage: (ImageView) -> Unit = {}
) : CommonView {
    // Created on first use, so a screen that never subscribes never allocates it.
    private val disposableLazy: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }

    private inline fun lazyDisposable() = disposableLazy.value

    override fun context(): Context = context

    override fun compositeDisposable(): CompositeDisposable = lazyDisposable()

    override fun toast(msg: String) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                .show()
    }

    override fun toast(resId: Int) {
        val toast = Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun showProgress() {
        showProgress("")
    }

    override fun showProgress(msg: String) {
        showProgress(msg, true)
    }

    // clear() rather than dispose() leaves the container usable, so subscriptions added after a
    // cancel still work.
    override fun showProgress(msg: String, cancelAble: Boolean) {
        LoadingHelper.showLoadingDialog(context, msg, doLoadingImage,
                cancelAction = { lazyDisposable().clear() },
                isCancelable =  cancelAble)
    }

    override fun showProgress(resId: Int) {
        val msg = context.resources.getString(resId)
        showProgress(msg)
    }

    override fun dismissProgress() {
        LoadingHelper.clean()
    }

    override fun uiScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
