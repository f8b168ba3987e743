/*
 * Shows the mine page of the mobile H5 site in a WebView inside a fragment and links it to native
 * code. onViewCreated binds the WebView, progress bar and no-network view. check then configures
 * the WebView, registers the JS interface under the name HFS and loads the page, or shows the
 * no-network view when offline; tapping that view calls check again. onResume and tabBarClick call
 * page functions through evaluateJavascript, and onDestroy detaches the clients and drops the
 * WebView. InnerJsInterface lets the page open ad targets and start QR scanning from the host
 * activity.
 */
package com.allalix.hfs;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.YxWebViewClient;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.scan.CaptureActivity;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.yxrequest.config.entity.AdData;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import kotlin.Unit;

public class BaseNewMineFragment extends BaseFragment {
    public static final String URL_KEY = "url";
    protected static final int SCAN_REQUEST_CODE = 1;
    protected AdvancedWebView webView;
    protected InnerJsInterface jsInterface;
    private BrowserProgressBar progressBar;
    private WebViewClient webViewClient;
    private View noNetworkView;

    private String mineUrl;

    private String placeholder = "";

    private void setupWebView() {
        // Rebuilt on each setup from the current mobile base URL.
        mineUrl = Constants.buildMobileWebUrl("pages/mine/index");

        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(false);//不允许https和http混合
        WebSettings setting = webView.getSettings();
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        String userAgeng = setting.getUserAgentString();
        // The marker is appended only when neither marker is present, so repeated check calls from
        // the retry view do not stack it. Student clients get HFS_XSversion= and others
        // HFS_JZversion=, followed by the version name.
        if (userAgeng.contains("HFS_XSversion=") || userAgeng.contains("HFS_JZversion=")) {
            // Marker already present from an earlier call.
        } else if (HfsCommonPref.isStudentClient2()) {
            setting.setUserAgentString(userAgeng + "HFS_XSversion=" + HfsApp.getInstance().getVersionName());
        } else {
            setting.setUserAgentString(userAgeng + "HFS_JZversion=" + HfsApp.getInstance().getVersionName());
        }
        // Tapping the offline view reruns the whole setup, which checks the network again.
        noNetworkView.setOnClickListener(view -> check());
        webViewClient = new YxWebViewClient(progressBar);
        // Page scripts reach this object as the global HFS.
        webView.addJavascriptInterface(jsInterface, "HFS");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        if (NetWorkStateUtils.isNetworkConnected(HfsApp.getInstance())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(mineUrl);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after onViewCreated, since setup uses the views bound there.
     */
    public void check() {
        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clients are detached before destroying so no callback reaches this fragment afterwards;
        // nulling webView makes onResume and tabBarClick skip their JS calls.
        if (webView != null) {
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.onDestroy();
            webView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Hands the cached avatar to the page's setAvatar function, placed inside single
            // quotes.
            webView.evaluateJavascript("javascript:setAvatar('"+UserInfoSPCache.getAvatar()+"')",null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (AdvancedWebView) view.findViewById(R.id.webview);
        progressBar = (BrowserProgressBar) view.findViewById(R.id.browser_progress_bar);
        noNetworkView = view.findViewById(R.id.noNetwork);
    }

    /**
     * 触发tabBar的点击
     */
    public void tabBarClick() {
        if (getActivity() != null && webView!=null) {
            webView.evaluateJavascript("javascript:tabbarClick('mine')", null);
        }
    }

    public void setProfile() {
    }

    public static class InnerJsInterface extends CommonJsInterface {
        /**
         * Held weakly so the page bridge does not keep the activity alive; each call checks that
         * it still exists.
         */
        private WeakReference<BaseActivity> reference;

        public InnerJsInterface(BaseActivity activity, WebView webView) {
            // The callback given to the base class does nothing.
            super(activity, webView, s -> {
                return Unit.INSTANCE;
            });
            reference = new WeakReference<>(activity);
        }

        @Override
        @JavascriptInterface
        public void adJump(String data) {
            // Parses the page's JSON into AdData. Unparsable data, or an activity that is
            // collected or finishing, ends the call quietly. A null intent means no target;
            // otherwise it starts with request code 1000.
            Activity activity = reference.get();
            AdData adData = (AdData) JsonUtils.fromJson(data, (Type) AdData.class);
            if (adData == null || activity == null || activity.isFinishing()) {
                return;
            }
            Intent intent = HfsApp.getInstance().getIntentHelp().getAdIntent(activity, adData);
            if (intent != null) {
                activity.startActivityForResult(intent, 1000);
            }
        }

        @JavascriptInterface
        public void scanQrCode(String data) {
            Activity host = reference.get();
            if (host != null) {
                // Bridge methods are called on a WebView background thread, so starting the
                // scanner is moved to the UI thread.
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // From API 23 camera access is a runtime permission, so the scanner is
                        // started from PermissionUtil's check callback; earlier versions launch
                        // directly. Results return to the host activity under SCAN_REQUEST_CODE.
                        if (Build.VERSION.SDK_INT >= 23) {
                            new PermissionUtil(host).setPermissions(new String[]{"android.permission.CAMERA"})
                                    .check(() -> {
                                        host.startActivityForResult(new Intent(host, CaptureActivity.class),
                                                SCAN_REQUEST_CODE);
                                        return Unit.INSTANCE;
                                    });
                        } else {
                            host.startActivityForResult(new Intent(host, CaptureActivity.class),
                                    SCAN_REQUEST_CODE);
                        }

                    }
                });
            }
        }
    }
}
