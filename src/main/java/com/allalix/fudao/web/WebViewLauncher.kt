/*
 * Builds intents that open web pages in an activity: createIntent targets WebViewActivity, while
 * createCmbcIntent targets CMBCWebViewActivity and also carries from and paymentId. The extra keys
 * are public constants so the receiving activities can read values under the same names.
 */
package com.allalix.fudao.web

import android.content.Context
import android.content.Intent

/**
 * 到网页的 route.
 */

object WebViewLauncher {
    const val URL_EXTRA = "EXTRA_KEY_URL"
    const val PATH_EXTRA = "EXTRA_KEY_PATH"
    const val TITLE_EXTRA = "EXTRA_KEY_TITLE"
    const val FROM_EXTRA = "EXTRA_KEY_FROM"
    const val PAYMENT_ID_EXTRA = "EXTRA_PAYMENT_ID"

    /**
     * Every extra is put even when empty, so the receiver always finds url, path and title.
     */
    fun createIntent(context: Context, url: String, title: String, path: String = ""): Intent {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(URL_EXTRA, url)
        intent.putExtra(PATH_EXTRA, path)
        intent.putExtra(TITLE_EXTRA, title)
        return intent
    }

    fun createCmbcIntent(context: Context, url: String, title: String, path: String = "",
                         from: String, paymentId: String): Intent {
        val intent = Intent(context, CMBCWebViewActivity::class.java)
        intent.putExtra(URL_EXTRA, url)
        intent.putExtra(TITLE_EXTRA, title)
        intent.putExtra(PATH_EXTRA, path)
        intent.putExtra(FROM_EXTRA, from)
        intent.putExtra(PAYMENT_ID_EXTRA, paymentId)
        return intent
    }
}
