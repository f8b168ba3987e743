/*
 * Base for dialog fragments whose layout comes from getContentViewId. The final onCreateView
 * strips the dialog title, keeps the keyboard hidden, makes the window transparent and may give
 * the inflated view the dialog background. onResume then sizes the window to the screen or to a
 * size derived from 740 by 600. Each lifecycle step is logged through Timber, and resume and pause
 * are reported to MobclickAgent in pairs.
 */
package com.allalix.hfs.fudao.mvp

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.umeng.analytics.MobclickAgent
import com.allalix.afd.widget.R
import com.allalix.base.YxBaseDialogFragment
import com.allalix.hfs.fudao.extensions.resource.drawable
import com.allalix.hfs.fudao.extensions.resource.fragmentHeightPercentDpToPx
import com.allalix.hfs.fudao.extensions.resource.fragmentWidthPercentDpToPx
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.setBg
import com.bumptech.glide.Glide
import timber.log.Timber

abstract class BaseDialogFragment : YxBaseDialogFragment() {

    /**
     * The fragment's view; only between onCreateView and onDestroyView.
     */
    fun requireView(): View = view
            ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    /**
     * Read in getDialogWidth and getDialogHeight, so a change takes effect on the next onResume.
     */
    var isNeedFullScreen = false
    /**
     * Read only in onCreateView, so it must be set before the view is created; it has no effect
     * when the fragment is not shown as a dialog.
     */
    var isNeedViewBg = true
    protected var rootContainer: ViewGroup? = null
    /**
     * Holds a single listener; each call to setOnDismissListener replaces the previous one.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    @LayoutRes
    abstract fun getContentViewId(): Int

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        logLifecycle("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logLifecycle("onCreateView")
        // The dialog is null when the fragment is embedded rather than shown as a dialog, so these
        // calls then do nothing; the title feature is requested before the dialog gets its content
        // view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Color 0 is fully transparent, so only the inflated view's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        rootContainer = container
        val view = inflater.inflate(getContentViewId(), container, false)
        if (showsDialog && isNeedViewBg) {
            view?.setBg(drawable(R.drawable.pad_dialog_fragment_bg))
        }
        return view
    }

    override fun onDismiss(di: DialogInterface?) {
        super.onDismiss(di)
        // Runs after the framework's own dismiss handling.
        dismissListener?.onDismiss(di)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logLifecycle("onActivityCreated")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        logLifecycle("onViewStateRestored")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
        MobclickAgent.onResume(context)
        // Set on every resume because the window exists only once the dialog is shown, and
        // isNeedFullScreen may have changed since the last resume.
        dialog?.window?.setLayout(getDialogWidth(), getDialogHeight())
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
        MobclickAgent.onPause(context)
    }

    override fun onDestroyView() {
        logLifecycle("onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        logLifecycle("onDetach")
    }

    /**
     * Subclasses may override; when not full screen the width comes from
     * fragmentWidthPercentDpToPx(740).
     */
    open fun getDialogWidth(): Int {
        return if (isNeedFullScreen) {
            requireContext().screenWidth()
        } else {
            fragmentWidthPercentDpToPx(740)
        }
    }

    open fun getDialogHeight(): Int {
        return if (isNeedFullScreen) {
            requireContext().screenHeight()
        } else {
            fragmentHeightPercentDpToPx(600)
        }
    }

    private fun logLifecycle(s: String) {
        Timber.d("Fragment lifecycle: ${this::class.java.simpleName} $s")
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    override fun loadingImage(img: ImageView) {
        // requireContext throws if the fragment is not attached to a context when this is called.
        Glide.with(requireContext()).asGif()
                .load(R.drawable.loading_yx)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(img);
    }
}
