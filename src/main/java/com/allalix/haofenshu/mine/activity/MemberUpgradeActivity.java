package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseJsInterface;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.mine.contract.BindContract;
import com.allalix.haofenshu.mine.presenter.BindPresenter;
import com.allalix.haofenshu.mine.entity.MemberManager;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.NetworkUtils;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import java.io.Serializable;

public class MemberUpgradeActivity extends BaseActivity implements BindContract.MemberUpgradeView {

    private static final String TAG = MemberUpgradeActivity.class.getSimpleName();
    private static final boolean DEBUG = HFSApplicationLike.GLOBAL_DEBUG;

    private TitleView titleView;
    private AdvancedWebView webView;
    private BrowserProgressBar progressBar;
    private View noNetworkView;

    private String url;
    private ShareHelper shareHelper;
    private String content;
    public static final String EXTRA_URL = "url";
    public static final String JS_INTERFACE_NAME = "HFS";

    private BindContract.MemberUpgradePresenter presenter;

    private String memberLevel = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        presenter = new BindPresenter(this);
        initUrl();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (DEBUG) Logger.debug(TAG, "onNewIntent=" + intent);
        initUrl();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (DEBUG) Logger.debug(TAG, "webview onPageStarted url : " + url);
            super.onPageStarted(view, url, favicon);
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
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (DEBUG) Logger.debug(TAG, "errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
        }
    };

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        titleView.showRightIcon(R.drawable.nav_button_share_selector, new TitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(MemberUpgradeActivity.this);
                }
                shareHelper.showSharePanel(new ShareHelper.ShareListener() {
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
        webView.setMixedContentAllowed(true);
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);

        noNetworkView = findViewById(R.id.rl_no_network_webview);

        WebSettings settings = webView.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        boolean netWorkAvailable = NetworkUtils.isNetworkAvailable(HFSApplicationLike.getInstance().getApplication());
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

    @Override
    public void saveUserSnapshot(UserSnapshot userSnapshot) {
        AppConfig.setUserSnapshot(userSnapshot);
    }

    private class NewWebviewOpenJsInterface extends BaseJsInterface implements Serializable {
        public NewWebviewOpenJsInterface(BaseActivity activity, WebView mAdvancedWebView) {
            super(activity, mAdvancedWebView);
        }

        @Override
        @JavascriptInterface
        public void open(String url) {
            Intent intent = new Intent();
            intent.setClass(MemberUpgradeActivity.this, WebViewActivity.class);
            intent.putExtra(EXTRA_URL, "http://m2.app.example/v2/#/upgradeHelp");
            intent.putExtra("title", "会员升级说明");
            MemberUpgradeActivity.this.startActivity(intent);
        }

        @Override
        @JavascriptInterface
        public void upgradeFirst() {
            MemberManager.getInstance().startUpgrade(MemberUpgradeActivity.this, 2);
        }

        @Override
        @JavascriptInterface
        public void upgradeSecond() {
            MemberManager.getInstance().startUpgrade(MemberUpgradeActivity.this, 3);
        }

        @Override
        @JavascriptInterface
        public void upgradeThird() {
            MemberManager.getInstance().startUpgrade(MemberUpgradeActivity.this, 4);
        }

        @Override
        @JavascriptInterface
        public void upgradeFourth() {
            presenter.loadUserSnapshot();
            MemberManager.getInstance().recordUpgrade(5);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
