/*
 * Activity that shows a CMBCWebViewFragment in its container, building it from string extras of
 * the launching intent. It skips creation when the fragment manager already holds such a fragment.
 * On recreation it first looks for a fragment in the container before adding a new one.
 */
package com.allalix.fudao.web

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.mvp.BaseFragment

class CMBCWebViewActivity : BaseActivity() {
    var fragment: Fragment? = null

    private var url = ""
    private var path = ""
    private var title = ""
    private var from = ""
    private var paymentId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_webview_cmbc)
        val webViewFragment = supportFragmentManager.fragments.filterIsInstance(CMBCWebViewFragment::class.java)
        // Avoids adding a second web fragment after the system restores the existing one.
        if (webViewFragment.lastOrNull() == null) {
            val containerId = R.id.container
            var fragment: Fragment? = if (savedInstanceState != null) {
                supportFragmentManager.findFragmentById(containerId) as BaseFragment?
            } else {
                null
            }
            if (fragment == null) {
                // Missing extras become empty strings, and these fields are set only when a new
                // fragment is built.
                url = intent?.getStringExtra("EXTRA_KEY_URL") ?: ""
                path = intent?.getStringExtra("EXTRA_KEY_PATH") ?: ""
                title = intent?.getStringExtra("EXTRA_KEY_TITLE") ?: ""
                from = intent?.getStringExtra("EXTRA_KEY_FROM") ?: ""
                paymentId = intent?.getStringExtra("EXTRA_PAYMENT_ID") ?: ""
                fragment = CMBCWebViewFragment.newInstance(url, title, path, from, paymentId)
                addFragment(fragment, containerId)
            }
            // This stays null if a CMBCWebViewFragment already existed.
            this.fragment = fragment

        }

    }
}
