/*
 * Shows a web page in a fragment with its own title bar, back and close buttons. newInstance
 * stores the title, base URL, path and back flag as arguments. onActivityCreated reads them,
 * builds the URL, puts a WebViewWrapper into webViewContainer, registers the script interface and
 * loads the page. Back presses walk the web history before leaving the page.
 */
package com.allalix.fudao.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.api.R
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.ui.YxDisplayUtil
import kotlinx.android.synthetic.main.fragment_web_view.*

/**
 * 带标题栏的网页页面。
 */
class WebViewFragment : BaseFragment() {


    companion object {
        private const val TITLE_KEY = "web_view_title"
        private const val URL_KEY = "web_view_url"
        private const val PATH_KEY = "web_view_path"
        private const val BACK_KEY = "web_view_back"
        /**
         * Values go into the arguments Bundle so they survive the system recreating the fragment;
         * showBack defaults to false, which leaves the back button invisible.
         */
        fun newInstance(
            title: String,
            url: String,
            path: String,
            showBack: Boolean = false
        ): Fragment =
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putString(URL_KEY, url)
                    putString(PATH_KEY, path)
                    putBoolean(BACK_KEY, showBack)
                }
            }
    }


    // Null until onActivityCreated, which assigns it right after building the handlers that
    // dereference it with !!.
    var webViewWrapper: WebViewWrapper? = null

    private var loadedUrl: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Started for every instance, but onDestroyView stops and logs it only for one title.
        BossV3_64_0.startSegmentTimer()
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = arguments?.getString(TITLE_KEY)
        val url = arguments?.getString(URL_KEY).orEmpty()
        val path = arguments?.getString(PATH_KEY).orEmpty()
        val showBack = arguments?.getBoolean(BACK_KEY) ?: false
        titleTv.apply {
            text = title
            setPadding(YxDisplayUtil.dpToPx(requireContext(), 10F), 0, YxDisplayUtil.dpToPx(requireContext(), 10F)
                , 0)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        back.visibility = if (showBack) View.VISIBLE else View.INVISIBLE
        close.onClick {
            requireActivity().onBackPressed()
        }
        // An empty path keeps url as is; otherwise WebUtils.buildUrl combines url and path.
        loadedUrl = if (path.isEmpty()) {
            url
        } else {
            WebUtils.buildUrl(url, path)
        }
        val container = webViewContainer
        val bar = progressBar
        val listener = object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only key-down is handled, so one press goes back one page; false with no history
                // lets the key reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    return webViewWrapper!!.goBackIfPossible()
                }
                return false
            }
        }
        webViewWrapper = WebViewWrapper(container, bar, keyListener = listener)

        back.onClick {
            // With history, go back a page and reveal close; otherwise pop the parent fragment's
            // child back stack, or act as a system back press when there is no parent fragment.
            if (webViewWrapper!!.goBackIfPossible()) {
                close.visibility = View.VISIBLE
            } else {
                parentFragment?.childFragmentManager?.popBackStack() ?: activity?.onBackPressed()
            }

        }
        val activity=requireActivity() as YxBaseActivity
        // Registered before the first load so the page can reach it under the name androidTest.
        webViewWrapper?.addJavascriptInterface(FudaoJsInterface(activity), "androidTest")
        webViewWrapper?.loadNullableUrl(loadedUrl)
    }

    // Does nothing before onActivityCreated; callback becomes the wrapper's finishCallback, run
    // when progress reaches 100.
    fun reloadUrl(newUrl: String, callback: () -> Unit = {}) {
        webViewWrapper?.apply {
            loadNullableUrl(newUrl)
            finishCallback = callback
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webViewWrapper?.destroyWebView()
        // Only for this exact title is the timer from onCreateView read and logged as a duration
        // event.
        if ("测评报告" == arguments?.getString(TITLE_KEY)) {
            BossLogCollector.logEventWithDuration("pad_jdcp_cpbg_ymbs_show", "", "",
                    BossV3_64_0.stopSegmentTimer())
        }
    }
}
