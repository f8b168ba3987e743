package com.allalix.base

import android.content.Context
import android.support.v4.app.Fragment
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * The base of the tutoring fragments: a [CommonView] (progress, toasts, disposables) like
 * [YxBaseActivity] and [YxBaseDialogFragment]. Loading images go through [loadingImage].
 */
open class YxBaseFragment : Fragment(), CommonView {

    private val baseView: Lazy<CommonViewImpl> = lazy { CommonViewImpl(requireContext()) { loadingImage(it) } }

    override fun context(): Context = requireContext()
    override fun compositeDisposable(): CompositeDisposable = baseView.value.compositeDisposable()
    override fun showProgress() = baseView.value.showProgress()
    override fun showProgress(msg: String) = baseView.value.showProgress(msg)
    override fun showProgress(msg: String, cancelAble: Boolean) = baseView.value.showProgress(msg, cancelAble)
    override fun showProgress(resId: Int) = baseView.value.showProgress(resId)
    override fun dismissProgress() = baseView.value.dismissProgress()

    override fun toast(msg: String) {
        // A fragment no longer attached has no context to show a toast in.
        if (isAdded) {
            baseView.value.toast(msg)
        }
    }

    override fun toast(resId: Int) {
        if (isAdded) {
            baseView.value.toast(resId)
        }
    }

    override fun uiScheduler(): Scheduler = baseView.value.uiScheduler()

    override fun onDestroyView() {
        // Only a helper that was made holds work to clear; none is made on the way out.
        if (baseView.isInitialized()) {
            baseView.value.compositeDisposable().clear()
            baseView.value.dismissProgress()
        }
        super.onDestroyView()
    }
}
