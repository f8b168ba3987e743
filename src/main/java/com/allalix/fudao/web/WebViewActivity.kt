/*
 * Shows a web page inside a WebViewWrapper, with a title bar, back and close buttons, and a share
 * button. The title, base URL and optional path come from intent extras, and the path is joined
 * onto the URL before loading. Share data arrives from the page through a JavaScript interface
 * registered as "androidTest". That data controls the share button and is handed back to the same
 * interface when the button is tapped. An upgrade event closes this screen and opens a fixed page,
 * and onDestroy logs the time since onCreate for two specific titles.
 */
package com.allalix.fudao.web

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.umeng.socialize.UMShareAPI
import com.allalix.fudao.api.R
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.H5ShareData
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.UpgradedRefreshEvent
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.tools.bind
import com.allalix.ui.YxDisplayUtil

import kotlinx.android.synthetic.main.activity_web_view.*

import org.kodein.di.direct
import org.kodein.di.generic.instance

class WebViewActivity : BaseActivity() {

    /**
     * Lazy, so it is built on first use in onCreate, after the layout exists. For urlType 1 the
     * session id is appended to the share URL, so "a?x=1" becomes "a?x=1&shareUserInfoId=<id>". A
     * hidden value of 0 shows and enables the button, and any other value hides it while keeping
     * its layout space.
     */
    private val fudaoJsInterface by lazy {
        FudaoJsInterface(this, {
            shareInfo = it
            if (it.urlType == 1) {
                val sessionId = lateInitKodein.direct.instance<UserInfoCache>().sessionId
                val url = shareInfo?.url
                shareInfo?.url = "${url}&shareUserInfoId=$sessionId"
            }
            shareIv.visibility = if (it.hidden == 0) View.VISIBLE else View.INVISIBLE
            shareIv.isClickable = it.hidden == 0
        })
    }

    var webViewWrapper: WebViewWrapper? = null
    var url = ""
    var title = ""
    var shareInfo: H5ShareData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BossV3_64_0.startSegmentTimer()
        setContentView(R.layout.activity_web_view)
        if (ActivityManager.isUserAMonkey()) {
            finish()
        }
        // Titles reported by the page replace the header only when no title extra was supplied.
        webViewWrapper = WebViewWrapper(webViewContainer, progressBar, titleReceive = { title ->
            if (this.title.isEmpty()) {
                titleTv.text = title
            }
        })

        title = intent.getStringExtra("EXTRA_KEY_TITLE") ?: ""
        titleTv.text = title
        titleTv.setPadding(YxDisplayUtil.dpToPx(this@WebViewActivity, 10f),
                0,
                YxDisplayUtil.dpToPx(this@WebViewActivity, 10f),
                0)
        titleTv.maxLines = 1
        titleTv.ellipsize = TextUtils.TruncateAt.END

        // Once the WebView has stepped back in its history, the close button is shown so the user
        // can leave in one tap.
        back.onClick {
            if (webViewWrapper!!.goBackIfPossible()) {
                close.visibility = View.VISIBLE
            } else {
                finish()
            }
        }
        close.onClick {
            finish()
        }

        shareIv.onClick {
            shareInfo?.let {
                if (it.urlType == 1) {
                    BossLogCollector.logEvent("tfmj_zsdxq_sharebtn_click")
                }
                fudaoJsInterface.share(it)
            }
        }

        url = intent.getStringExtra("EXTRA_KEY_URL") ?: ""
        val path = intent.getStringExtra("EXTRA_KEY_PATH") ?: ""
        // buildUrl is applied only when a path extra is given; otherwise the URL extra is loaded
        // as it is.
        url = if (path.isNotEmpty()) WebUtils.buildUrl(url, path) else url

        webViewWrapper?.let {
            it.addJavascriptInterface(fudaoJsInterface, "androidTest")
            it.loadNullableUrl(url)
        }

        // On an upgrade event, work is posted to the container's queue. This screen finishes and
        // starts the periodChange page on the global base URL. The subscription is bound to this
        // activity.
        RxBus.add(UpgradedRefreshEvent::class.java).subscribe {
                webViewContainer.post {
                    finish()
                    startActivity(WebViewLauncher.createIntent(this,
                            GlobalConfig.fudaoBaseUrl, "", "/periodChange.html#/?isPay=true"))
                }
        }.bind(this)
    }

    override fun onBackPressed() {
        if (!webViewWrapper!!.goBackIfPossible()) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to UMShareAPI so its share flows receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewWrapper?.destroyWebView()
        // The segment timer is stopped only for these two titles, and its duration is logged under
        // a title-specific event.
        if ("上课报告" == title) {
            BossLogCollector.logEventWithDuration("kcxq_skbg_ymbs_show",
                    "",
                    "",
                    BossV3_64_0.stopSegmentTimer())
        } else if ("测评报告" == title) {
            BossLogCollector.logEventWithDuration("jdcp_cpbg_ymbs_show",
                    "",
                    "",
                    BossV3_64_0.stopSegmentTimer())
        }
    }

}
