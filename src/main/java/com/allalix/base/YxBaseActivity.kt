/*
 * Base activity that forwards the screen contract to a lazily built CommonViewImpl, passing its
 * own loadingImage so subclasses can style the loading dialog. Toasts are dropped once the
 * activity is finishing. On destroy it clears subscriptions and closes the progress dialog.
 */
package com.allalix.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.support.v7.app.AppCompatActivity
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

open class YxBaseActivity : AppCompatActivity(), CommonView {

    private val commonView: Lazy<CommonViewImpl> = lazy { CommonViewImpl(this) { loadingImage(it) } }
    override fun context(): Context = this
    override fun compositeDisposable(): CompositeDisposable = commonView.value.compositeDisposable()
    override fun showProgress() = commonView.value.showProgress()
    override fun showProgress(msg: String) = commonView.value.showProgress(msg)
    override fun showProgress(msg: String, cancelAble: Boolean) = commonView.value.showProgress(msg, cancelAble)
    override fun showProgress(resId: Int) = commonView.value.showProgress(resId)
    override fun dismissProgress() = commonView.value.dismissProgress()
    override fun toast(msg: String) {
        if (!isFinishing) {
            commonView.value.toast(msg)
        }
    }

    override fun toast(resId: Int) {
        if (!isFinishing) {
            commonView.value.toast(resId)
        }
    }

    override fun uiScheduler(): Scheduler = commonView.value.uiScheduler()

    /**
     * Runs on every resource lookup and resets the configuration to defaults each time, so for
     * example a system font scale of 1.3 is replaced by 1.0.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        resources.updateConfiguration(config, resources.displayMetrics)
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription added to the container, so none delivers to the destroyed
        // activity.
        commonView.value.compositeDisposable().clear()
        dismissProgress()
    }

}
