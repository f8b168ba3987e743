/*
 * Owns one FdWebView and keeps it attached to a container. Construction creates and configures the
 * view at once; callers then register script interfaces, load URLs, route back presses through
 * goBackIfPossible and call destroyWebView when the host view goes away. The URL given to
 * loadNullableUrl is remembered so link handling can compare later links against it, and page
 * progress drives the optional progress bar, finishCallback and titleReceive.
 */
package com.allalix.fudao.web

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * progressBar, keyListener and both callbacks are optional; finishCallback is a var so a caller
 * can swap it between loads.
 */
class WebViewWrapper(
    var container: ViewGroup,
    var progressBar: ProgressBar? = null,
    var keyListener: View.OnKeyListener? = null,
    val titleReceive: (String?) -> Unit = {},
    var finishCallback: () -> Unit = {}
) {

    var webView: FdWebView? = null
    private var openedUrl: String? = null

    init {
        ensureWebView()
    }

    // Creates the view only when none exists, then adds it to container filling both dimensions
    // and applies keyListener and the settings from initWebView.
    fun ensureWebView() {
        if (webView == null) {
            webView = FdWebView(container.context)
        }

        webView?.let {
            container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.setOnKeyListener(keyListener)
            initWebView(it)
        }
    }

    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(obj: Any?, name: String?) {
        webView?.addJavascriptInterface(obj, name)
    }

    fun changeContainer(newContainer: ViewGroup) {
        // The view leaves its old parent first, since a view that already has a parent cannot be
        // added to another; settings carry over and only the key listener is reapplied.
        container.removeView(webView)
        container = newContainer
        webView?.let {
            container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.setOnKeyListener(keyListener)
        }

    }

    fun loadUrl(method: String) {
        webView?.loadUrl(method)
    }

    // openedUrl is what shouldOverrideUrlLoading compares links against; loadUrl leaves it
    // unchanged.
    fun loadNullableUrl(url: String?) {
        openedUrl = url
        webView?.loadUrl(url)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun evaluateScript(script: String, resultCallback: ValueCallback<String>) {
        webView?.evaluateJavascript(script, resultCallback)
    }

    // True only when a history entry existed and goBack was started; false with no history or no
    // web view.
    fun goBackIfPossible(): Boolean = webView?.run {
        if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    } ?: false

    fun destroyWebView() {
        // Detaches the view first, then stops loading and turns script off, with destroy last
        // because the view cannot be used after it.
        webView?.let { webView ->
            val parent = webView.parent as ViewGroup
            parent.removeView(webView)
            webView.stopLoading()
            val settings = webView.settings
            settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
    }

    private fun initWebView(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Web pages off the app's own hosts open in the browser, away from the script bridge; other links load as before
                if (!URLUtil.isNetworkUrl(url) || WebUtils.isOwnPage(url, openedUrl)) view?.loadUrl(url)
                else view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // Always true, so the WebView never navigates on its own; each link is loaded or
                // handed out by the branch above.
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar?.progress = newProgress
                // Uses the view's own progress: at 40 the bar shows 40, at 100 it hides and
                // finishCallback runs.
                progressBar?.visibility = if (webView.progress == 100) View.INVISIBLE
                else View.VISIBLE
                if (webView.progress == 100) {
                    finishCallback.invoke()
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Forwards each page title, possibly null, to the caller.
                titleReceive.invoke(title)
            }
        }
        webView.settings.apply {
            textSize = WebSettings.TextSize.NORMAL
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // mixedContentMode exists only from Lollipop; compatibility mode lets HTTPS pages load
            // some HTTP content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

}
