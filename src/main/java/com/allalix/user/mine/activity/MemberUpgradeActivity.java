/*
 * Shows a server page in a WebView. The address comes from the intent's url extra and is loaded
 * only when the network is available; otherwise a no-network view replaces the WebView. Page
 * scripts call back through a bridge object registered under HFS: its open call leads to a help
 * page, and its upgrade calls either go to the recharge route or reload the user's snapshot. The
 * title bar's right button shares a fixed message, and onActivityResult hands results to the Umeng
 * share API.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.utils.CommonUtils;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.log.Logger;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.user.UserTask;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.yxrequest.enums.DeviceType;

import java.io.Serializable;

/**
 * 会员体验升级: the server's upgrade page (IntentHelpImpl opens it for a TasteUpgrade prize). Its
 * upgrade buttons open the membership purchase /user/activity/RechargeActivity (the old MemberManager
 * is in no file of the tree); the last one reloads the user's snapshot.
 */
public class MemberUpgradeActivity extends BaseActivity {

    private static final String TAG = MemberUpgradeActivity.class.getSimpleName();
    /**
     * Debug logs in this class are written only when the app's global debug flag is set.
     */
    private static final boolean DEBUG = HfsApp.GLOBAL_DEBUG;

    private YxTitleBar titleView;
    private AdvancedWebView webView;
    private BrowserProgressBar progressBar;
    private View noNetworkView;

    private String url;
    private YxShareUtils shareHelper;
    private String content;
    /**
     * Also used as the extra key when open starts WebViewActivity.
     */
    public static final String EXTRA_URL = "url";
    /**
     * Name under which the bridge object is exposed to page JavaScript, so the page reaches its
     * methods through HFS.
     */
    public static final String JS_INTERFACE_NAME = "HFS";

    private String memberLevel = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_web);
        // initUrl must come first, because initViews loads the url field it sets.
        initUrl();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so initUrl reads the new url. initViews then loads
        // it into the same WebView and registers the bridge again.
        setIntent(intent);
        if (DEBUG) Logger.debug(TAG, "onNewIntent=" + intent);
        initUrl();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the client, chrome client and download listener before destroying the WebView,
        // then nulls the fields so nothing reuses them after destruction.
        if (webView != null) {
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.onDestroy();
            webView = null;
        }
        if (shareHelper != null) {
            shareHelper = null;
        }
    }


    /**
     * If there is no intent, url keeps its previous value; a missing extra sets it to null.
     */
    private void initUrl() {
        Intent data = getIntent();
        if (data != null) {
            url = data.getStringExtra(EXTRA_URL);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (DEBUG) Logger.debug(TAG, "webview load url : " + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (DEBUG) Logger.debug(TAG, "webview onPageStarted url : " + url);
            super.onPageStarted(view, url, favicon);
            // Reset comes before start so the bar begins from zero for each new page.
            progressBar.resetProgress();
            progressBar.startProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (DEBUG) Logger.debug(TAG, "webview onPageFinished url : " + url);
            super.onPageFinished(view, url);
            progressBar.finishProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors are only logged, and only in debug builds; no view changes here.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (DEBUG) Logger.debug(TAG, "errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
        }
    };

    private void initViews() {
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());

        // The share helper is created on the first tap and reused after that. The same fixed
        // title, description, icon and link are shared whichever platform is picked.
        titleView.setRightButton(R.drawable.nav_button_share_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareHelper == null) {
                    shareHelper = new YxShareUtils(MemberUpgradeActivity.this);
                }
                shareHelper.showShareBoard(new YxShareUtils.ShareBoardListener() {
                    @Override
                    public void onPlatformSelected(SHARE_MEDIA shareMedia) {
                        String desc = "提供更好的服务让学生有效提分，里面还有活动福利哦~";
                        String title = "好分数会员全面升级!";
                        String url = "http://m2.app.example/v2/shareUpgrade.html";
                        shareHelper.share(desc, title, R.drawable.share_app_icon, url);
                    }
                });
            }
        });

        webView = (AdvancedWebView) findViewById(R.id.webview);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(false);
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);

        noNetworkView = findViewById(R.id.rl_no_network_webview);

        WebSettings settings = webView.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // The network is checked only here. Without it the page is never loaded, and the
        // no-network view stays until initViews runs again.
        boolean netWorkAvailable = NetWorkStateUtils.isNetworkAvailable(HfsApp.getInstance());
        if (netWorkAvailable) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
        webView.addJavascriptInterface(new NewWebviewOpenJsInterface(this, webView), JS_INTERFACE_NAME);
        webView.setWebViewClient(webViewClient);

        titleView.setTitle("会员升级");
    }

    private class NewWebviewOpenJsInterface extends CommonJsInterface implements Serializable {
        public NewWebviewOpenJsInterface(BaseActivity activity, WebView mAdvancedWebView) {
            super(activity, mAdvancedWebView);
        }

        @Override
        @JavascriptInterface
        public void open(String url) {
            Intent intent = new Intent();
            intent.setClass(MemberUpgradeActivity.this, WebViewActivity.class);
            intent.putExtra(EXTRA_URL, Constants.buildMobileWebUrl("#/upgradeHelp"));
            intent.putExtra("title", "会员升级说明");
            MemberUpgradeActivity.this.startActivity(intent);
        }

        /**
         * The first three upgrade calls behave the same way: each opens the recharge route.
         */
        @Override
        @JavascriptInterface
        public void upgradeFirst() {
            startUpgrade();
        }

        @Override
        @JavascriptInterface
        public void upgradeSecond() {
            startUpgrade();
        }

        @Override
        @JavascriptInterface
        public void upgradeThird() {
            startUpgrade();
        }

        /**
         * Reloads the user's snapshot for the current device type, pad or phone. The result is
         * dropped and an error is only logged.
         */
        @Override
        @JavascriptInterface
        public void upgradeFourth() {
            // UserTask's mapper keeps the new snapshot (HfsCommonPref.saveUserSnapshot).
            addDisposable(new UserTask().loadUserSnapshot((CommonUtils.isPad(MemberUpgradeActivity.this) ? DeviceType.ANDROIDPAD : DeviceType.ANDROIDPHONE).getValue())
                    .subscribe(result -> { }, error -> Logger.debug(TAG, "snapshot: " + error)));
        }

    }

    /**
     * Routes through ARouter to the recharge activity with extra_page 0, the same route and extra
     * as MentionFenActivity's recharge button.
     */
    private void startUpgrade() {
        ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0).navigation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the share SDK, so shares started from the title bar can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
