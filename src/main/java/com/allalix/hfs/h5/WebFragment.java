/*
 * Hosts a web page in an AdvancedWebView and loads it only when the network is available.
 * onCreateView finds the web view, the progress bar and the no-network view. onViewCreated then
 * sets cookie, JavaScript, storage, cache and user-agent options, and attaches the page client, a
 * chrome client that forwards titles, and the optional jsInterface. check() reads the url argument
 * and either loads it or shows the no-network view, and clicking that view runs check() again.
 * Subclasses can supply jsInterface and url and choose a software layer through needsSpecialSetup,
 * while onDestroy detaches the clients and drops the web view.
 */
package com.allalix.hfs.h5;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.YxWebViewClient;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.NetWorkStateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WebFragment extends BaseFragment {
    public static final String JS_INTERFACE_NAME = "HFS";
    public static final String URL_KEY = "url";
    protected AdvancedWebView webView;
    protected String url;
    private BrowserProgressBar progressBar;
    private View noNetworkView;
    private WebViewClient webViewClient;//通过此处能在onDestroy中设置为null
    protected CommonJsInterface jsInterface;
    protected Function1<String, Unit> onReceivedTitleCallback;

    /**
     * Needs the views from onCreateView, because it uses webView and noNetworkView without null
     * checks. An empty or missing url argument keeps the current url field.
     */
    public void check() {
        if (getArguments() != null) {
            String targetUrl = getArguments().getString(URL_KEY);
            if (!TextUtils.isEmpty(targetUrl)) {
                url = targetUrl;
            }
        }
        if (null != jsInterface) {
            webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        }

        // Network state alone decides which of the two views is shown, and the page is not loaded
        // while offline.
        if (NetWorkStateUtils.isNetworkAvailable(HfsApp.getInstance())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        webView = view.findViewById(R.id.webview);
        // Returning true from an override makes the web view draw through a software layer instead
        // of hardware acceleration.
        if (needsSpecialSetup()) {
            // obfuscated call f(); no subclass asks for it. Guess: software rendering.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        progressBar = view.findViewById(R.id.browser_progress_bar);
        noNetworkView = view.findViewById(R.id.noNetwork);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clients are cleared before release so that no callback reaches this fragment after
        // it is gone. webView is then set to null, which is why onResume checks for null.
        if (null != webView) {
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.release();
            webView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(false);
        WebSettings ws = webView.getSettings();
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // The marker and app version are appended directly after the existing user agent string.
        // The student client gets the XS marker and any other client gets the JZ marker.
        String ua = ws.getUserAgentString();
        if (HfsCommonPref.isStudentClient()) {
            ws.setUserAgentString(ua + "HFS_XSversion=" + HfsApp.getInstance().getVersionName());
        } else {
            ws.setUserAgentString(ua + "HFS_JZversion=" + HfsApp.getInstance().getVersionName());
        }
        noNetworkView.setOnClickListener((view1) -> {
            check();
        });

        webViewClient = new YxWebViewClient(progressBar);
        if (null != jsInterface) {
            webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The callback is optional and is read on every title change, so
                // setOnReceivedTitle can be called before or after loading starts.
                if (null != onReceivedTitleCallback) {
                    onReceivedTitleCallback.invoke(title);
                }
            }
        });
    }

    public void setOnReceivedTitle(Function1<String, Unit> onReceivedTitle) {
        this.onReceivedTitleCallback = onReceivedTitle;
    }

    protected boolean needsSpecialSetup() {
        return false;
    }
}
