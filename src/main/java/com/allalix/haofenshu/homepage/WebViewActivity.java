/*
 * Shows a web page whose address, title, back behaviour and page type come in as intent extras,
 * and lets the page's script call back through a bridge object registered under JS_INTERFACE_NAME.
 * onCreate and onNewIntent both run readIntentExtras and then initViews, so a new intent rebuilds
 * the listeners and settings and loads the new address. The page client drives the progress bar,
 * and the chrome client fills in the title only when no title was supplied. The script bridge can
 * reveal the share button and set the image used for sharing. Back presses from the title icon and
 * from the hardware key follow one rule: leave at once in back mode, otherwise step back through
 * the page history.
 */
package com.allalix.haofenshu.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.permission.PermissionRequester;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.LoadTask;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseJsInterface;
import com.allalix.haofenshu.event.UniversityChangeEvent;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.NetworkUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {
    /**
     * Page script reaches the bridge's methods through a global object of this name.
     */
    public static final String JS_INTERFACE_NAME = "HFS";

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BACK_MODE = "backMode";
    public static final String EXTRA_PAGE_TYPE = "mPageType";

    /**
     * Compared with == in initViews, so the extra must equal this value exactly for the share icon
     * to be set up.
     */
    public static final int PAGE_TYPE_SHARE = 0x0001;

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static final boolean DEBUG = HFSApplicationLike.GLOBAL_DEBUG;
    private int pageType;// 用于判断显示哪个页面的标记,如0000 0001(表示页面可分享)
    private AdvancedWebView webView;
    private BrowserProgressBar progressBar;
    private TitleView titleView;
    private String url;
    private View noNetworkView;
    /**
     * Empty until an extra or a page title arrives; initViews attaches the chrome client only
     * while this is empty.
     */
    private String title = "";
    /**
     * When true, back closes the activity instead of walking the web view's history.
     */
    private boolean backMode = false;
    private String universityId = "0";
    /**
     * 用于web分享时的图片
     */
    private String shareBadgeUrl;
    /**
     * Created lazily on the first share tap and dropped in onDestroy.
     */
    private ShareHelper shareHelper;

    private WebViewClient pageClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (DEBUG) {
                Logger.debug(TAG, "webview load url : " + url);
            }
            // Loads every link in this same view and returns true, so no other app is asked to
            // handle it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (DEBUG) {
                Logger.debug(TAG, "webview onPageStarted url : " + url);
            }
            super.onPageStarted(view, url, favicon);
            // Reset comes before start so each navigation begins a fresh progress run rather than
            // continuing the previous page's.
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
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (DEBUG) {
                Logger.debug(TAG, "errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
            }
        }

    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps the last non-empty page title for sharing, while the title view still shows
            // whatever title arrived.
            if (!TextUtils.isEmpty(title)) {
                WebViewActivity.this.title = title;
            }
            titleView.setTitle(title);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntentExtras reads getIntent(), so without this it would keep reading the launch
        // intent's extras.
        setIntent(intent);
        if (DEBUG) {
            Logger.debug(TAG, "onNewIntent=" + intent);
        }
        readIntentExtras();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Listeners are detached before release so no page or download callback reaches this
            // activity after it is destroyed.
            pageClient = null;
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

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            // A missing or empty title becomes "", which later decides whether page titles are
            // used.
            title = intent.getStringExtra(EXTRA_TITLE);
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            backMode = intent.getBooleanExtra(EXTRA_BACK_MODE, false);
            pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, 0);
        }
    }

    private void initViews() {
        // init titleView
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                // Same back rule as onKeyDown, applied to the title bar's back icon.
                if (backMode) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        // The share icon is registered only for the share page type, but the container is hidden
        // just below, so it appears only after page script calls showShare(true).
        if (pageType == PAGE_TYPE_SHARE) {
            titleView.showRightIcon(R.drawable.nav_button_share_selector, new TitleView.RightClickListener() {
                @Override
                public void onRightClick(View rightView) {
                    if (shareHelper == null) {
                        shareHelper = new ShareHelper(WebViewActivity.this);
                    }
                    shareHelper.showShareDialog(new ShareHelper.ShareListener() {
                        @Override
                        public void onShare(SHARE_MEDIA shareMedia) {
                            // Shares the latest title, the badge URL set by script (null if never
                            // set) and the view's current URL, which may differ from the first URL
                            // after navigation; the chosen platform is not passed on.
                            shareHelper.share(getString(R.string.share_content_university_detail), title, shareBadgeUrl, webView.getUrl());
                        }
                    });
                }
            });
        }
        titleView.hideRightContainer();
        titleView.setStyle(1);

        // init webView
        webView = (AdvancedWebView) findViewById(R.id.webview);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {

                // Each download first asks for storage write permission; the URL is handed to
                // LoadTask only when it is granted, and a denial does nothing.
                new PermissionRequester(WebViewActivity.this).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean granted) {
                        if (granted) {
                            new LoadTask(WebViewActivity.this, null).execute(new String[]{url});
                        }
                    }
                });
            }
        });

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
        // Network is checked once per initViews; when offline the view is hidden, no URL is loaded
        // and a fixed text becomes the title, so the chrome client is not attached below.
        if (NetworkUtils.isNetworkAvailable(HFSApplicationLike.getInstance().getApplication())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
            title = "\u6ca1\u6709\u7f51\u7edc";
            titleView.setTitle(title);
        }

        webView.addJavascriptInterface(new NewWebviewOpenJsInterface(this, webView), JS_INTERFACE_NAME);

        webView.setWebViewClient(pageClient);
        // A supplied or offline title is kept and page titles are ignored; only an empty title
        // lets the chrome client update it.
        if (TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            titleView.setTitle(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true only after stepping back in history; after finish() it still falls
            // through to the default back handling.
            if (webView != null) {
                if (backMode) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so a share begun from this screen can finish after
        // the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Methods here are called from page script through the name registered in initViews.
     */
    private class NewWebviewOpenJsInterface extends BaseJsInterface implements Serializable {

        public NewWebviewOpenJsInterface(BaseActivity baseActivity, WebView webView) {
            super(baseActivity, webView);
        }

        /**
         * 是否显示分享按钮
         */
        @JavascriptInterface
        @Override
        public void showShare(final boolean showShare) {
            // Bridge calls arrive off the main thread, so the view change is posted to the title
            // view to run on the UI thread.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (showShare) {
                        titleView.showRightContainer();
                    } else {
                        titleView.hideRightContainer();
                    }
                }
            });
        }

        /**
         * 分享的图片url
         */
        @JavascriptInterface
        @Override
        public void setShareBadgeUrl(String url) {
            if (DEBUG) {
                Logger.debug(TAG, "badgeUrl url : " + url);
            }
            // Only stored; it is read when the share button is tapped.
            shareBadgeUrl = url;
        }

        /**
         * 是否选择到所在学校
         */
        @JavascriptInterface
        @Override
        public void targetChange(boolean isChanged) {
            // Tells other screens, through the event bus, whether the page reported a change of
            // school.
            EventBus.getDefault().post(new UniversityChangeEvent(1, isChanged));
        }
    }
}
