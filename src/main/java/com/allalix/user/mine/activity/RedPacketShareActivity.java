/*
 * Shows a web page in a WebView, taking the page's URL from the "url" extra of the launching
 * intent. The title bar's back button finishes the screen, and its right text opens
 * WalletActivity. Page script reaches the activity through an object registered under "HFS". Its
 * shareRedPacket call opens a share board and shares a link built from the current user id and the
 * given coupon id. initViews runs on create and again on every new intent, so a new intent
 * re-reads the URL and reloads. Activity results go to UMShareAPI, and onDestroy detaches the web
 * view's clients before releasing it.
 */
package com.allalix.user.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.log.Logger;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.utils.NetWorkStateUtils;

import java.io.Serializable;

/**
 * 红包分享: the server's red-packet share page (IntentHelpImpl opens it for a Coupon prize); the page's
 * shareRedPacket call shares the coupon link, the title's right text opens the wallet.
 */
public class RedPacketShareActivity extends BaseActivity {

    private static final String TAG = RedPacketShareActivity.class.getSimpleName();
    private static final boolean DEBUG = HfsApp.GLOBAL_DEBUG;
    public static final String URL_EXTRA_KEY = "url";
    public static final String JS_INTERFACE_NAME = "HFS";
    private String url;
    private AdvancedWebView webView;
    private BrowserProgressBar progressBar;
    private View noNetworkView;
    private YxTitleBar titleView;
    private YxShareUtils shareHelper;
    /**
     * Keeps navigation inside this web view and drives the progress bar: page start resets it and
     * starts it again, and page finish completes it.
     */
    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String str) {
            if (DEBUG) {
                Logger.debug(TAG, "webview load url : " + str);
            }
            // Loading the URL here and returning true keeps every link in this web view instead of
            // handing it to another app.
            view.loadUrl(str);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (DEBUG) {
                Logger.debug(TAG, "webview onPageStarted url : " + url);
            }
            super.onPageStarted(view, url, favicon);
            // The reset comes before startProgress so each new page's bar starts from the
            // beginning rather than from the last page's position.
            progressBar.reset();
            progressBar.startProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (DEBUG) {
                Logger.debug(TAG, "webview onPageFinished url : " + url);
            }
            super.onPageFinished(view, url);
            progressBar.finishProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error is only logged; the no-network view is switched only by the
            // connectivity check in initViews.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (DEBUG) {
                Logger.debug(TAG, "errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_web);
        // This order matters because initViews loads the url field, which readUrlFromIntent has to
        // set first.
        readUrlFromIntent();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readUrlFromIntent reads getIntent(), so the new intent must be stored first or the old
        // URL would load again.
        setIntent(intent);
        if (DEBUG) {
            Logger.debug(TAG, "onNewIntent="+intent);
        }
        readUrlFromIntent();
        // The setup runs again in full: views are looked up, settings are reapplied, the JS object
        // is added again under the same name, and the new URL is loaded.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clearing the client on both the field and the web view before release stops later
            // page callbacks from reaching this activity's progress bar.
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.release();
            webView = null;
        }
        if (shareHelper != null) {
            shareHelper = null;
        }
    }

    private void readUrlFromIntent() {
        Intent intent = getIntent();
        // With no intent, url keeps its previous value.
        if (intent != null) {
            url = intent.getStringExtra(URL_EXTRA_KEY);
        }
    }

    private void initViews() {
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, v -> RedPacketShareActivity.this.finish());
        titleView.setRightText(getString(R.string.mine_red_packets), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RedPacketShareActivity.this, "click_mine_coupon_mycoupon");
                Intent intent = new Intent(RedPacketShareActivity.this, WalletActivity.class);
                startActivity(intent);
            }
        });
        webView = (AdvancedWebView) findViewById(R.id.webview);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(false);
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);
        noNetworkView = findViewById(R.id.rl_no_network_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Connectivity is checked only here. When offline, the web view is hidden and nothing
        // loads, and this class loads again only through a new intent.
        if (NetWorkStateUtils.isNetworkAvailable(HfsApp.getInstance())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
        // Page script calls these methods through the global object named by JS_INTERFACE_NAME.
        webView.addJavascriptInterface(new NewWebviewOpenJsInterface(this, webView), JS_INTERFACE_NAME);
        webView.setWebViewClient(webViewClient);
        titleView.setTitle("红包分享");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share platforms that report back through an activity result need this forward to finish
        // their flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class NewWebviewOpenJsInterface extends CommonJsInterface implements Serializable {

        public NewWebviewOpenJsInterface(BaseActivity context, WebView webView) {
            super(context, webView);
        }

        @Override
        @JavascriptInterface
        public void showShare(boolean show) {
            if (DEBUG) {
                // The show flag is ignored; the call only logs in debug builds.
                Logger.debug(TAG, "open new window with url : ");
            }
        }



        @Override
        @JavascriptInterface
        public void shareRedPacket(String[] params){
            // params must hold at least three entries, in the order coupon id, title, content.
            final String couponId = params[0];
            final String shareTitle = params[1];
            final String shareContent = params[2];

            // JavascriptInterface methods run on a WebView background thread, so posting to the
            // title view moves the share board onto the main thread.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(RedPacketShareActivity.this, "click_mine_coupon_share");
                    // The helper is created once on the first share and reused after that;
                    // onDestroy drops it.
                    if (shareHelper == null) {
                        shareHelper = new YxShareUtils(RedPacketShareActivity.this);
                    }
                    shareHelper.showShareBoard(new YxShareUtils.ShareBoardListener() {

                        @Override
                        public void onPlatformSelected(SHARE_MEDIA share_media) {
                            // The two placeholders are filled in order. For example, user id 42
                            // and coupon id c7 give the query ?u=42&g=c7.
                            shareHelper.share(shareContent, shareTitle, R.drawable.share_app_icon,
                            "http://share.example/v2/getRedPacket.html?u={userId}&g={couponId}".replaceFirst("\\{userId\\}", HfsCommonPref.getUserId())
                                    .replaceFirst("\\{couponId\\}", couponId));
                        }
                    });
                }
            });
        }
    }



}
