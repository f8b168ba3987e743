/*
 * Shows a web page whose address comes from the fragment arguments, sending a stored token cookie
 * along with it. onCreate reads the URL, onCreateView inflates the layout holding webView, and
 * onActivityCreated then calls setupWebView, which needs both the URL and the inflated view.
 */
package com.allalix.career.elective.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import com.allalix.career.R
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.hfs.base.BaseFragment
import com.allalix.ui.AdvancedWebView
import kotlinx.android.synthetic.main.fragment_self_decryption.*

class SelfDecryptionFragment : BaseFragment() {

    private val tokenCookiePrefix = "sy_token="
    private val cookieDomain = ".school.example"

    private fun setupWebView() {

        webView.setCookiesEnabled(true)
        webView.setThirdPartyCookiesEnabled(true)
        webView.setMixedContentAllowed(false)

        webView.settings.run {
            textSize = WebSettings.TextSize.NORMAL
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            // Pages are fetched from the network each time rather than from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }

        val cookieManager = CookieManager.getInstance()

        // Prepend the token cookie to the cookies already stored for the domain
        val cook = cookieManager.getCookie(cookieDomain);
        // For example, token "abc" and stored "a=1" give "sy_token=abc;a=1"; with nothing stored,
        // only "sy_token=abc" is written.
        val kpCookies = tokenCookiePrefix + UserInfoSPCache.getCareerToken() + (cook?.let { ";$it" } ?: "");

        cookieManager.setAcceptCookie(true);
        // The cookies are read from cookieDomain but written against the page URL itself.
        cookieManager.setCookie(url, kpCookies)

        // Cookies are persisted before loading: API 21 and later use flush, and older versions
        // sync through CookieSyncManager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context().applicationContext);
            CookieSyncManager.getInstance().sync();
        }
        // A missing URL loads the empty string.
        webView.loadUrl(url ?: "")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupWebView()
    }

    // Set in onCreate; it is null if the arguments lack KEY_URL.
    var url: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            url = getString(KEY_URL)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_self_decryption, container, false)
    }

    companion object {

        const val KEY_URL = "key_url"

        fun newInstance(url: String): SelfDecryptionFragment {
            return SelfDecryptionFragment().apply {
                arguments = Bundle().apply {
                    // Stored under KEY_URL, which onCreate reads back with getString.
                    putSerializable(KEY_URL, url)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
