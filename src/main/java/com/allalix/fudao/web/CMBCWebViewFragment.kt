/*
 * Shows a web page in a WebView fragment and passes back navigation, file uploads and a payment
 * result between the page and the app. onActivityCreated reads the arguments, wires the title bar,
 * buttons and picker callbacks, sets up the WebView, exposes a script bridge, and then loads the
 * url. When the page asks for a file, its callback waits in filePathCallback until a pick, a pick
 * failure or a cancel answers it and sets the field back to null. A payment result from the bridge
 * goes to navigateAfterContract, and onDestroyView tears the WebView down.
 */
package com.allalix.fudao.web

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.api.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.event.ContractConfirmEvent
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.ImagePicker
import com.allalix.ui.YxDisplayUtil
import com.allalix.yxdnaui.dialog
import kotlinx.android.synthetic.main.dialog_pick_picture_video.view.*
import kotlinx.android.synthetic.main.fragment_webview_cmbc.*

class CMBCWebViewFragment : BaseFragment() {
    // The file-chooser callback waiting for an answer. It is non-null only from onShowFileChooser
    // until a pick, a failure or a cancel answers it. Each of these sets it back to null, so later
    // paths skip it and the WebView gets one answer.
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    // Lazy because requireActivity() works only once the fragment is attached. It is first used in
    // onActivityCreated.
    private val imagePicker: ImagePicker by lazy { ImagePicker.create(requireActivity(), false) }
    companion object {
        private const val urlKey = "key_url"
        private const val titleKey = "key_title"
        private const val pathKey = "key_path"
        private const val fromKey = "key_from"
        private const val paymentIdKey = "key_payment_id"
        /**
         * The values go in the arguments Bundle so the framework can recreate the fragment.
         * onActivityCreated reads them back, turning a missing value into "".
         */
        fun newInstance(url: String, title: String, path: String, from: String, paymentId: String): BaseFragment {
            val fragment = CMBCWebViewFragment()
            val bundle = Bundle()
            bundle.putString(urlKey, url)
            bundle.putString(titleKey, title)
            bundle.putString(pathKey, path)
            bundle.putString(fromKey, from)
            bundle.putString(paymentIdKey, paymentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Filled from the arguments in onActivityCreated, and url may then become the url combined
    // with path. onReceivedTitle reads title to decide whether the page's title may fill the bar.
    private var url: String = ""
    private var path: String = ""
    private var title: String = ""
    private var from: String = ""
    private var paymentId: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_webview_cmbc, container, false)

    @SuppressLint("AddJavascriptInterface")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        url = arguments?.getString(urlKey) ?: ""
        path = arguments?.getString(pathKey) ?: ""
        title = arguments?.getString(titleKey) ?: ""
        from = arguments?.getString(fromKey) ?: ""
        paymentId = arguments?.getString(paymentIdKey) ?: ""
        titleTv.text = title
        // Adds 10 dp of horizontal padding on each side, converted to pixels for the current
        // display.
        titleTv.setPadding(YxDisplayUtil.dpToPx(requireActivity(), 10f), 0, YxDisplayUtil.dpToPx(requireActivity(), 10f), 0)
        titleTv.maxLines = 1
        titleTv.ellipsize = TextUtils.TruncateAt.valueOf("END")
        // A non-empty path is combined with the base url
        url = if (path.isNotEmpty())
            WebUtils.buildUrl(url, path)
        else
            url
        // With page history, back steps back and reveals close so the user can still leave in one
        // tap. Without history it leaves the screen. In portrait that finishes the activity.
        // Otherwise it pops the parent fragment's child back stack, or, with no parent fragment,
        // the elvis falls through to the activity's back press.
        back.onClick {
            if (webView.canGoBack()) {
                webView.goBack()
                close.visibility = View.VISIBLE
            } else {
                if (requireActivity().isPortrait()) {
                    requireActivity().finish()
                } else {
                    parentFragment?.childFragmentManager?.popBackStack() ?: activity?.onBackPressed()
                }
            }
        }
        // Close ignores the page history and always leaves, by the same portrait or parent rule as
        // back.
        close.onClick {
            if (requireActivity().isPortrait()) {
                requireActivity().finish()
            } else {
                parentFragment?.childFragmentManager?.popBackStack() ?: activity?.onBackPressed()
            }
        }
        // Announces the picked file to the media scanner, then hands its file Uri to the waiting
        // chooser as a one-item array.
        imagePicker.onImagePicked = {
            val contentUri = Uri.fromFile(it)
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
            requireActivity().sendBroadcast(mediaScanIntent)
            val uri = Uri.fromFile(it)
            if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(arrayOf(uri))
                filePathCallback = null
            }
        }
        // Answers the waiting chooser with null, which ends the request with no file.
        imagePicker.onPickFailed = {
            if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
        initWebView(webView)
        // Scripts on the page reach this object under the name "androidTest". Its pay-success
        // listener's Boolean is passed to navigateAfterContract.
        webView.addJavascriptInterface(
            FudaoJsInterface(requireActivity() as YxBaseActivity).apply {
                onPaySuccessfulListener = {
                    navigateAfterContract(it)
                }
            },
            "androidTest"
        )
        // post queues the load on the view's message queue, so it runs after this setup method
        // returns.
        webView.post {
            webView.loadUrl(url)
        }
        // The hardware back key steps back in page history when it can. Returning false otherwise
        // leaves the key to the activity.
        webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                webView.goBack()
                true
            } else
                false
        }
    }

    // Checks isAdded first because requireActivity() would throw once the fragment is detached.
    // false leaves the screen like close. true opens contract confirmation: in portrait as a
    // routed activity with paymentId and from; otherwise the routed fragment, with paymentId only,
    // is posted on RxBus for its host to show.
    private fun navigateAfterContract(b: Boolean) {
        if (isAdded) {
            if (!b) {
                if (requireActivity().isPortrait()) {
                    requireActivity().finish()
                } else {
                    parentFragment?.childFragmentManager?.popBackStack() ?: activity?.onBackPressed()
                }
            } else {
                if (requireActivity().isPortrait())
                    ARouter.getInstance().build("/fd_tuition/contractConfirmActivity").withString(
                        "paymentId",
                        paymentId
                    ).withString("from", from).navigation()
                else {
                    val fragment = ARouter.getInstance().build("/fd_tuition/contractConfirmFragment").withString("paymentId", paymentId).navigation() as BaseFragment
                    RxBus.post(ContractConfirmEvent(fragment, "ContractConfirmFragment"))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The synthetic view may be null here, hence the safe call. The WebView is detached from
        // its parent, its loading and scripts are stopped and its content cleared, and then it is
        // destroyed. Any error from destroy is caught so teardown ends quietly.
        webView?.apply {
            (parent as ViewGroup?)?.removeView(this)
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            try {
                destroy()
            } catch (ex: Throwable) {
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never follows a link itself. Links this code
            // keeps in the page are loaded explicitly with loadUrl instead.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Web pages off the app's own hosts open in the browser, away from the script bridge; other links load as before
                if (!URLUtil.isNetworkUrl(url) || WebUtils.isOwnPage(url, this@CMBCWebViewFragment.url)) view?.loadUrl(url)
                else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress
                // The bar stays visible until the WebView reports 100, then hides without giving
                // up its layout space.
                progressBar.visibility = if (webView.progress == 100) View.INVISIBLE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, newTitle: String?) {
                super.onReceivedTitle(view, newTitle)
                // Fills the title only when none was passed in. Once filled, title is non-empty,
                // so titles from later pages don't replace it.
                if (title.isEmpty()) {
                    title = newTitle ?: ""
                    titleTv.text = webView.title
                }
            }

            // Returning true tells the WebView the app will answer the callback later. The dialog
            // is shown on the UI thread.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                this@CMBCWebViewFragment.filePathCallback = filePathCallback
                requireActivity().runOnUiThread {
                    showPhotoPickDialog()
                }
                return true
            }
        }

        val settings = webView.settings
        settings.textSize = WebSettings.TextSize.NORMAL
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // With a wide viewport, the page starts at 25 percent scale, and the user can zoom in by
        // gesture since the on-screen zoom buttons are hidden.
        webView.setInitialScale(25)
        settings.defaultTextEncodingName = "UTF-8"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure content. The setting exists
            // from API 21.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    private fun showPhotoPickDialog() {
        // An outside touch does not dismiss the dialog. It ends only through one of the choices or
        // a cancel, so the waiting callback is either handed to the picker or answered with null.
        requireContext().dialog(R.layout.dialog_pick_picture_video) { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener { cancelFilePicker() }
            cameraTv.onClick {
                imagePicker.pickFromCamera()
                dialog.dismiss()
            }
            galleryTv.onClick {
                imagePicker.pickFromGallery()
                dialog.dismiss()
            }
            videoTv.onClick {
                imagePicker.pickFromVideo()
                dialog.dismiss()
            }
            cancelTv.onClick {
                cancelFilePicker()
                dialog.dismiss()
            }
        }.show()
    }

    // Answers any waiting chooser with null and clears it. It does nothing if the chooser was
    // already answered.
    private fun cancelFilePicker() {
        if (filePathCallback != null) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

}
