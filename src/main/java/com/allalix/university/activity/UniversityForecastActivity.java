/*
 * Hosts the forecast H5 page named by the intent's "url" extra in an AdvancedWebView and exposes
 * NewWebviewOpenJsInterface to it as the JavaScript object HFS. The page pushes the share badge,
 * forecast score and share-button visibility through that bridge. Tapping share opens a share
 * board; choosing a platform shows progress and runs HFS.getShareScreenShot() in the page, and
 * setShareScreenShot shares either a decoded image or the web view itself and dismisses the
 * progress. parseIntent must run before initViews because initViews loads targetUrl, and
 * onNewIntent repeats both.
 */
package com.allalix.university.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.YxWebViewClient;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.university.R;
import com.allalix.utils.APIUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.NetWorkStateUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class UniversityForecastActivity extends BaseActivity {
    public static final String URL_KEY = "url";
    public static final String JS_INTERFACE_NAME = "HFS";
    private AdvancedWebView webView;
    private WebViewClient webViewClient;
    private BrowserProgressBar progressBar;
    private String targetUrl;
    private View noNetworkView;
    private View shareLayout;
    /**
     * Page-supplied score placed in the share text; "0" until the page sets it.
     */
    private String shareScore = "0";
    private String shareBadgeUrl;
    private static final boolean DEBUG = false;
    private static final String TAG = UniversityForecastActivity.class.getSimpleName();
    /**
     * Created on the first share-button tap and dropped in onDestroy.
     */
    private YxShareUtils shareUtils;

    /**
     * Holds the activity in mContext; the cast requires it to be built with a
     * UniversityForecastActivity.
     */
    private static class NewWebviewOpenJsInterface extends CommonJsInterface implements Serializable {

        UniversityForecastActivity mContext;

        public NewWebviewOpenJsInterface(BaseActivity activity, WebView webView) {
            super(activity, webView);
            mContext = (UniversityForecastActivity) activity;
        }

        @JavascriptInterface
        @Override
        public void setShareBadgeUrl(String badge) {
            // JavaScript-interface methods run on a WebView background thread; this one and
            // setShareForecastScore only store strings for later sharing.
            mContext.shareBadgeUrl = badge;
        }

        @Override
        @JavascriptInterface
        public void setShareForecastScore(String score) {
            mContext.shareScore = score;
        }

        @JavascriptInterface
        public void setShareScreenShot(final String dataUrl) {

            // Formatted with today's date and shareScore in both branches.
            final String shareContent = mContext.getString(R.string.share_content_forefast);
            if (TextUtils.isEmpty(dataUrl)) {
                // Empty data means no screenshot, so the web view itself is shared; posted because
                // view and dialog work must run on the main thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mContext.dismissProgress();
                        String time = DateUtils.formatDate(System.currentTimeMillis());
                        mContext.shareUtils.shareView(String.format(shareContent, time, mContext.shareScore),
                                mContext.getString(R.string.university_forecast), mWebView);
                    }
                });
            } else {
                final String time = DateUtils.formatDate(System.currentTimeMillis());
                mContext.addDisposable(Flowable.create(new FlowableOnSubscribe<byte[]>() {
                    @Override
                    public void subscribe(FlowableEmitter<byte[]> emitter) throws Exception {
                        String tmp = dataUrl;
                        // Drops a data-URL header, e.g. "data:image/png;base64,<payload>" becomes
                        // "<payload>"; a bare Base64 string is used as is.
                        if (dataUrl.contains("base64,")) {
                            tmp = dataUrl.split("base64,")[1];
                        }
                        // Decoding runs on the io scheduler and the bytes are handled on the main
                        // thread.
                        byte[] bytes = Base64.decode(tmp, Base64.DEFAULT);
                        emitter.onNext(bytes);
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(YxSchedulers.mainThread())
                        .subscribeWith(new YxSubscriber<byte[]>() {
                            @Override
                            public void onSuccess(byte[] imageStream) {
                                mContext.dismissProgress();
                                // Progress is dismissed even when nothing decodes; an empty array
                                // shares nothing.
                                if (imageStream != null && imageStream.length > 0) {
                                    mContext.shareUtils.shareImage(String.format(shareContent, time, mContext.shareScore),
                                            mContext.getString(R.string.university_forecast), BitmapFactory.decodeByteArray(imageStream, 0, imageStream.length), null);
                                }
                            }
                        })
                );

            }
        }

        @Override
        @JavascriptInterface
        public void showShare(final boolean isShow) {
            // Posted to the main thread since bridge calls arrive off it; INVISIBLE keeps the
            // share area's space in the layout.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        mContext.shareLayout.setVisibility(View.VISIBLE);
                    } else {
                        mContext.shareLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void initViews() {
        YxTitleContainer titleContainer = (YxTitleContainer) findViewById(R.id.title);
        // The left button closes the screen; the right one opens the introduction page under its
        // own event id.
        titleContainer.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(UniversityForecastActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constants.getH5Url("#/university/introduction"));
                startActivityWithEventId(intent, "wd_gkycsm_self_in");
            }
        });
        shareLayout = findViewById(R.id.rl_share_university_forecast);
        // Hidden until the page calls showShare(true).
        shareLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.ly_share_university_forecast).setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    if (shareUtils == null) {
        shareUtils = new YxShareUtils(UniversityForecastActivity.this);
    }
    shareUtils.showShareBoard(new YxShareUtils.ShareBoardListener() {
        @Override
        public void onPlatformSelected(SHARE_MEDIA share_media) {
            // Dismissed by setShareScreenShot once the page answers.
            showProgress("");
            // evaluateJavascript exists from KitKat on; older versions run the same call through a
            // javascript: URL, and the returned value is ignored either way.
            if (APIUtils.isKitKatOrLater()) {
                webView.evaluateJavascript("javascript:HFS.getShareScreenShot()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                webView.loadUrl("javascript:HFS.getShareScreenShot()");
            }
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
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Appends a client marker with no separator: "HFS_XS" for the student client, "HFS_JZ"
        // otherwise.
        String oldAgent = webSettings.getUserAgentString();
        if (HfsCommonPref.isStudentClient()) {
            webSettings.setUserAgentString(oldAgent + "HFS_XS");
        } else {
            webSettings.setUserAgentString(oldAgent + "HFS_JZ");
        }
        // Without a connection nothing is loaded and the no-network view is shown instead.
        if (NetWorkStateUtils.isNetworkConnected(getApplication())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(targetUrl);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
        webView.addJavascriptInterface(new NewWebviewOpenJsInterface(this, webView),
                JS_INTERFACE_NAME);

        webViewClient = new YxWebViewClient(progressBar);

        webView.setWebViewClient(webViewClient);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK receives the outcome of activities it started.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_forecast);
        setEventId("wd_gkyc_self_in");
        parseIntent();
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the listeners before release so the web view keeps no references to them.
        if (webView != null) {
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.release();
            webView = null;
        }
        if (shareUtils != null) {
            shareUtils = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
        // Re-running initViews loads the new URL and registers the bridge again.
        initViews();
    }

    private void parseIntent() {
        // With no intent, targetUrl keeps its previous value.
        Intent intent = getIntent();
        if (intent != null) {
            targetUrl = intent.getStringExtra(URL_KEY);
        }

    }
}
