/*
 * Hosts the university forecast web page named by the "url" extra and lets that page drive
 * sharing. onCreate builds one WebViewClient that keeps navigation inside this WebView and moves
 * the progress bar, then initWebView wires the title bar, the share button, the settings and the
 * "HFS" JavaScript bridge; onNewIntent repeats those steps for a new url. Through the bridge the
 * page shows or hides the share bar and reports a badge url and forecast score. Tapping share asks
 * the page for a screenshot, and its setShareScreenShot reply shares the decoded image, or text
 * alone when no image comes.
 */
package com.allalix.haofenshu.university.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseJsInterface;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.log.Logger;
import com.allalix.networkmodule.rxjava.HttpObserver;
import com.allalix.networkmodule.rxjava.ObservableTransformers;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.DateUtils;
import com.allalix.utils.NetworkUtils;
import com.allalix.utils.VersionUtils;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UniversityForecastActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String JS_INTERFACE_NAME = "HFS";
    private static final String TAG = UniversityForecastActivity.class.getSimpleName();
    /**
     * Gates all debug logging in this screen.
     */
    private static final boolean debug = HFSApplicationLike.GLOBAL_DEBUG;
    private BrowserProgressBar progressBar;
    private TitleView titleView;
    private AdvancedWebView webView;
    private View shareLayout;
    private String url;
    private View noNetworkLayout;
    private WebViewClient webViewClient;
    private ShareHelper shareHelper;
    /**
     * Written by the page through setShareBadgeUrl.
     */
    private String badgeUrl;
    /**
     * Score text reported by the page and put into the share text with the date; it stays "0" if
     * the page never reports one.
     */
    private String forecastScore = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_forecast);
        trackEvent("wd_gkyc_self_in");
        // Built once before initWebView, which attaches it; it must exist before initWebView runs.
        webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (debug) {
                    Logger.debug(TAG, "webview load url : " + url);
                }
                // Every link is loaded in this same WebView and true is returned, so no outside
                // browser is opened.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (debug) {
                    Logger.debug(TAG, "webview onPageStarted url : " + url);
                }
                super.onPageStarted(view, url, favicon);
                // The bar is reset and restarted for each page, so a new navigation never
                // continues an old bar.
                progressBar.reset();
                progressBar.startProgress();

            }

            public void onPageFinished(WebView view, String url) {
                if (debug) {
                    Logger.debug(TAG, "webview onPageFinished url : " + url);
                }
                super.onPageFinished(view, url);
                progressBar.finishProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (debug) {
                    Logger.debug(TAG, "errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
                }
            }
        };
        loadIntentUrl();
        initWebView();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes loadIntentUrl read the new extras; initWebView then finds the views
        // again, registers the bridge again and loads the new url.
        setIntent(intent);
        if (debug) {
            Logger.debug(TAG, "onNewIntent=" + intent);
        }
        loadIntentUrl();
        initWebView();
    }

    @Override
    public void onDestroy() {
        // Clients and listeners are cleared before release so no callback reaches this activity
        // afterwards, and the field is nulled so the guard skips a second teardown.
        super.onDestroy();
        if (webView != null) {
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

    private void loadIntentUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
        }
    }

    /**
     * Can run more than once, from onCreate and from onNewIntent; each run reapplies listeners,
     * settings and the bridge and reloads url when online.
     */
    private void initWebView() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back1_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        titleView.showRightIcon(R.drawable.nav_button_help1_selector, new TitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(UniversityForecastActivity.this, WebViewActivity.class);
                String url = "http://m2.app.example/v2/#/university/introduction";
                intent.putExtra("url", url);
                startActivityWithEvent(intent, "wd_gkycsm_self_in");
            }
        });
        titleView.setStyle(2);

        shareLayout = findViewById(R.id.rl_share_university_forecast);
        // The share bar starts hidden until the page calls showShare(true).
        shareLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.ly_share_university_forecast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first tap and reused. setShareScreenShot shares through this
                // helper, so the share flow depends on this tap having happened first.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(UniversityForecastActivity.this);
                }
                shareHelper.showShareDialog(new ShareHelper.ShareListener() {
                    @Override
                    public void onShare(SHARE_MEDIA platform) {
                        showProgress("");
                        // The page answers through the HFS.setShareScreenShot callback
                        if (VersionUtils.isKitKatOrLater()) {
                            // The value returned to this callback is only logged; the image comes
                            // back separately through the bridge.
                            webView.evaluateJavascript("javascript:HFS.getShareScreenShot()", new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                    handleScreenShot((String) value);
                                }

                                public void handleScreenShot(String string) {
                                    if (debug) {
                                        Logger.debug(TAG, "onReceiveValue  : ");
                                    }
                                }
                            });
                        } else {
                            // Before KitKat evaluateJavascript is not available, so the script
                            // runs by loading a javascript: url.
                            webView.loadUrl("javascript:HFS.getShareScreenShot()");
                        }
                    }
                });

            }
        });

        webView = (AdvancedWebView) findViewById(R.id.webview);
        // Cookies, third-party cookies and mixed content are allowed for the page.
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(true);
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);
        noNetworkLayout = findViewById(R.id.rl_no_network_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript must be on for the bridge and the page's calls; DOM storage is enabled for
        // the page's own scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // When offline the page is not loaded and the no-network view is shown; a later
        // onNewIntent runs this check again.
        if (NetworkUtils.isNetworkAvailable(HFSApplicationLike.getInstance().getApplication())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        // Registered under "HFS", the same name the page's scripts call, such as
        // HFS.getShareScreenShot.
        webView.addJavascriptInterface(new NewWebviewOpenJsInterface(this, webView), JS_INTERFACE_NAME);
        webView.setWebViewClient(webViewClient);
        titleView.setTitle(R.string.university_forecast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so share flows started by ShareHelper can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bridge methods are called from the WebView's JavaScript thread, not the main thread, so any
     * view change is posted to titleView to run on the main thread.
     */
    private class NewWebviewOpenJsInterface extends BaseJsInterface implements Serializable {
        public NewWebviewOpenJsInterface(BaseActivity activity, WebView webView) {
            super(activity, webView);
        }

        @Override
        @JavascriptInterface
        public void showShare(final boolean show) {
            if (debug) {
                Logger.debug(TAG, "open new window with url : ");
            }
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout when hidden.
                    if (show) {
                        shareLayout.setVisibility(View.VISIBLE);
                    } else {
                        shareLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void setShareBadgeUrl(String url) {
            if (debug) {
                Logger.debug(TAG, "badgeUrl url : " + url);
            }
            badgeUrl = url;
        }

        @Override
        @JavascriptInterface
        public void setShareForecastScore(String score) {
            if (debug) {
                Logger.debug(TAG, "forecastScore  : " + score);
            }
            forecastScore = score;
        }

        @JavascriptInterface
        public void setShareScreenShot(final String base64) {
            if (debug) {
                Logger.debug(TAG, "base64  : ");
            }
            // The template is filled with today's date, then forecastScore, in that order.
            final String shareContent = UniversityForecastActivity.this.getString(R.string.share_content_forefast);
            final String date = DateUtils.formatDate(System.currentTimeMillis());
            if (TextUtils.isEmpty(base64)) {
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        UniversityForecastActivity.this.dismissProgress();
                        shareHelper.share(String.format(shareContent, date, forecastScore),
                                UniversityForecastActivity.this.getString(R.string.university_forecast), webView);
                    }
                });
            } else {
                UniversityForecastActivity.this.addSubscription(Observable.create(new Observable.OnSubscribe<byte[]>() {
                    @Override
                    public void call(Subscriber<? super byte[]> subscriber) {
                        // Strip a data-URL prefix if the page sent one
                        String base64Code = base64.contains("base64,") ? base64.split("base64,")[1] : base64;
                        // An input such as "data:image/png;base64,AAAA" has been cut to "AAAA"
                        // before this decode.
                        byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
                        subscriber.onNext(decode);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.computation())
                        .compose(ObservableTransformers.<byte[]>applySchedulers())
                        .subscribe(new HttpObserver<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                UniversityForecastActivity.this.dismissProgress();
                                // An empty decode shares nothing, although the progress is already
                                // dismissed.
                                if (data != null && data.length > 0) {
                                    shareHelper.share(String.format(shareContent, date, forecastScore),
                                            UniversityForecastActivity.this.getString(R.string.university_forecast), data);
                                }
                            }
                        }));
            }
        }
    }
}
