/*
 * Contract for screens that show toasts and progress, hold their subscriptions and give the UI
 * scheduler.
 */
package com.allalix.base

import android.content.Context
import android.widget.ImageView
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

interface CommonView {
    fun context(): Context
    fun compositeDisposable(): CompositeDisposable
    fun toast(msg: String)
    fun toast(resId: Int)
    fun showProgress()
    fun showProgress(msg: String = "")
    fun showProgress(msg: String = "", cancelAble: Boolean = true)
    fun showProgress(resId: Int)
    fun dismissProgress()
    fun uiScheduler(): Scheduler

    /**
     * Empty by default; the base screens hand it to the loading dialog, so overriding it sets that
     * image.
     */
    fun loadingImage(img: ImageView) {
    }
}
