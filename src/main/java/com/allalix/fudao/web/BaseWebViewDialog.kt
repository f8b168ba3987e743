/*
 * Base dialog that hosts a WebView and a progress bar found by IDs that subclasses supply,
 * configures the WebView once the view exists, and destroys it with the view. The cancelDisabled
 * flag is read when the view is created to set the cancelable and outside-touch behaviour, and
 * read again on each back key press, so subclasses should set it before onViewCreated runs. The
 * dialog's width and height are derived from the screen size.
 */
package com.allalix.fudao.web

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.IdRes
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import org.jetbrains.anko.dip

abstract class BaseWebViewDialog : BaseDialogFragment() {

    protected var cancelDisabled = false

    protected var webView: WebView? = null
    protected var progressBar: ProgressBar? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        webView = view.findViewById(getWebViewId())
        progressBar = view.findViewById(getProgressBarId())
        webView?.let {
            setupWebView(it)
        }
        dialog?.run {
            val enabled = !cancelDisabled
            this.setCancelable(enabled)
            this.setCanceledOnTouchOutside(enabled)
            // The back key is consumed while cancelling is disabled
            this.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    return if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancelDisabled
                    } else
                        false
                }
            })
        }
    }

    @IdRes
    abstract fun getWebViewId(): Int

    @IdRes
    abstract fun getProgressBarId(): Int

    private fun setupWebView(webView: WebView) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar?.progress = newProgress
                // Visibility follows the WebView's own progress rather than newProgress: the bar
                // hides once the WebView reports 100 and shows again on any lower value.
                progressBar?.visibility = if (webView.progress == 100) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
        }
        val settings = webView.settings
        settings.apply {
            // Fixed at 100 percent so the system font size setting does not scale page text.
            textZoom = 100
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            layoutAlgorithm = android.webkit.WebSettings.LayoutAlgorithm.NORMAL
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
    }

    override fun getDialogWidth(): Int {
        // Takes the wider of a third of the screen and 310dp; for example, a 1080px screen at
        // density 3 gives max(360, 930) = 930px.
        return maxOf(requireContext().screenWidth() / 3, requireActivity().dip(310))
    }

    override fun getDialogHeight(): Int {
        // Multiplies before dividing so integer rounding happens only once; for example, a 1920px
        // screen gives 1536px.
        return requireContext().screenHeight() * 4 / 5
    }

}
