package com.allalix.hfs.h5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.UniversityChangeEvent;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The in-app browser: a title bar (back, title, share when the page asks for it) over an H5 page
 * with the "HFS" bridge (CommonJsInterface). Extras: "url"; "title" (else the page's own title); "IS_HIDE_TITLE";
 * "umeng_event" (event sent on opening, also the parameter event of the page's payments);
 * "mPageType".
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HIDE_TITLE = "IS_HIDE_TITLE";
    public static final String EXTRA_UMENG_EVENT = "umeng_event";
    public static final String EXTRA_PAGE_TYPE = "mPageType";

    private View titleBar;
    private TextView titleTv;
    private View shareView;
    /** The picture the page gave for sharing. */
    private String shareBadgeUrl;
    private YxShareUtils shareUtils;
    private PageFragment page;
    private String fixedTitle;
    private String umengParamEventId;
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleBar = findViewById(R.id.web_title_bar);
        titleTv = findViewById(R.id.web_title);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        shareView = findViewById(R.id.web_share);
        shareView.setOnClickListener(v -> share());

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        fixedTitle = intent.getStringExtra(EXTRA_TITLE);
        umengParamEventId = intent.getStringExtra(EXTRA_UMENG_EVENT);
        pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, 0);
        titleBar.setVisibility(intent.getBooleanExtra(EXTRA_HIDE_TITLE, false) ? View.GONE : View.VISIBLE);
        titleTv.setText(TextUtils.isEmpty(fixedTitle) ? "" : fixedTitle);
        if (!TextUtils.isEmpty(umengParamEventId)) {
            UmengEvent.onEvent(this, umengParamEventId);
        }

        page = (PageFragment) getSupportFragmentManager().findFragmentById(R.id.web_container);
        if (page == null) {
            page = new PageFragment();
            Bundle args = new Bundle();
            args.putString(WebFragment.URL_KEY, url);
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.web_container, page).commitNow();
        }
        page.setOnReceivedTitle(title -> {
            if (TextUtils.isEmpty(fixedTitle) && !TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            return Unit.INSTANCE;
        });
    }

    public String getUmengParamEventId() {
        return umengParamEventId;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * The page asks to hide (true / 1) or show its title bar.
     */
    void onNavigationBar(String param) {
        boolean hide = param != null && (param.contains("true") || param.contains("1"));
        runOnUiThread(() -> titleBar.setVisibility(hide ? View.GONE : View.VISIBLE));
    }

    /**
     * Shares the page (its title, the page's picture, its address) to the platform picked.
     */
    private void share() {
        if (shareUtils == null) {
            shareUtils = new YxShareUtils(this);
        }
        shareUtils.showShareBoard(media -> shareUtils.share(getString(R.string.share_content_university_detail),
                titleTv.getText().toString(), shareBadgeUrl, page.webView.getUrl()));
    }

    /**
     * Back goes back in the page's history first.
     */
    @Override
    public void onBackPressed() {
        if (page != null && page.webView != null && page.webView.canGoBack()) {
            page.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The page with the bridge; it loads its url once its view is ready.
     */
    public static class PageFragment extends WebFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            WebViewActivity activity = (WebViewActivity) getActivity();
            jsInterface = new PageJsInterface(activity, webView, param -> {
                activity.onNavigationBar(param);
                return Unit.INSTANCE;
            });
            super.onViewCreated(view, savedInstanceState);
            check();
        }
    }

    /**
     * The bridge with the browser's own parts: the share button and its picture, and the target
     * universities a page changed.
     */
    static class PageJsInterface extends CommonJsInterface {
        private final WebViewActivity activity;

        PageJsInterface(WebViewActivity activity, WebView webView, Function1<String, Unit> callBack) {
            super(activity, webView, callBack);
            this.activity = activity;
        }

        @JavascriptInterface
        @Override
        public void showShare(boolean show) {
            activity.runOnUiThread(() -> activity.shareView.setVisibility(show ? View.VISIBLE : View.GONE));
        }

        @JavascriptInterface
        @Override
        public void setShareBadgeUrl(String url) {
            activity.shareBadgeUrl = url;
        }

        @JavascriptInterface
        @Override
        public void targetChange(boolean isChanged) {
            EventBus.getDefault().post(new UniversityChangeEvent(1, isChanged));
        }
    }
}
