/*
 * Shows the credit strategy page in a WebView. It enables JavaScript, sets a WebViewClient, and
 * loads a URL built from the configured base URL and a fixed page path.
 */
package com.allalix.fudao.fudao.gcenter

import android.os.Bundle
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.fudao.web.WebUtils
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_credit_strategy.*

@Route(path = "/fd_lesson/creditStrategyActivity")
class CreditStrategyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_strategy)

        webView.settings.javaScriptEnabled = true

        // A WebViewClient with no overrides keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.webViewClient = object : WebViewClient() {}

        val creditStrategyUrl = WebUtils.buildUrl(GlobalConfig.fudaoBaseUrl, "/scoreStrategy.html")

        webView.loadUrl(creditStrategyUrl)
    }
}
