/*
 * Base dialog fragment that forwards the screen contract to a lazily built CommonViewImpl. Its
 * subscriptions and progress dialog are tied to the fragment's view lifetime.
 */
package com.allalix.base

import android.content.Context
import android.support.v4.app.DialogFragment
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

open class YxBaseDialogFragment : DialogFragment(), CommonView {

    /**
     * Built on first use with requireContext(), which throws if the fragment is not attached, so
     * the first call must come while attached.
     */
    private val baseView: Lazy<CommonViewImpl> = lazy { CommonViewImpl(requireContext()) { loadingImage(it) } }

    override fun context(): Context = requireContext()
    override fun compositeDisposable(): CompositeDisposable = baseView.value.compositeDisposable()
    override fun showProgress() = baseView.value.showProgress()
    override fun showProgress(msg: String) = baseView.value.showProgress(msg)
    override fun showProgress(msg: String, cancelAble: Boolean) = baseView.value.showProgress(msg, cancelAble)
    override fun showProgress(resId: Int) = baseView.value.showProgress(resId)
    override fun dismissProgress() = baseView.value.dismissProgress()
    override fun toast(msg: String) = baseView.value.toast(msg)
    override fun toast(resId: Int) = baseView.value.toast(resId)
    override fun uiScheduler(): Scheduler = baseView.value.uiScheduler()
    override fun onDestroyView() {
        // Cleared here rather than on destroy, so a view recreated later starts with no leftover
        // subscriptions and the container stays reusable.
        baseView.value.compositeDisposable().clear()
        dismissBaseProgress()
        super.onDestroyView()
    }

    private inline fun dismissBaseProgress() = baseView.value.dismissProgress()
}
