/*
 * Hosts the VIP comparison web page inside a tab fragment: it builds a student or parent URL,
 * configures the WebView, tags the user agent with a client version marker and exposes a
 * JavaScript bridge named "HFS". Views are found in onViewCreated, and setupWebView runs from
 * onActivityCreated, so the fields it uses are already set; check() reruns the whole setup when
 * the no-network view is tapped. When the URL lacks a token, the page load waits for a user
 * snapshot request that appends one. Visibility changes report page stay 1 on every show and 2 on
 * a hide after the first show. onDestroy releases the WebView and nulls the field, which
 * tabBarClick and the snapshot callback both check.
 */
package com.allalix.hfs.vip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalix.event.FindDotStatus;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.action.PageStayActionHelper;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebShareEntity;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.Utils;
import com.allalix.hfs.utils.YxWebViewClient;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.CaptureUtils;
import com.allalix.user.UserSnapshotMapper;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ImageUtils;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.URLTYPE;
import com.allalix.yxrequest.enums.DeviceType;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VipMainFragment extends BaseFragment {
    public static final String URL_KEY = "url";

    private AdvancedWebView webView;
    private BrowserProgressBar progressBar;
    private View noNetworkView;
    private String url;
    private WebViewClient webViewClient;
    /**
     * Set on the first show and never reset; it gates onInvisible, so a hide before any show
     * reports nothing.
     */
    private boolean pageShown = false;

    /**
     * Holds the last value passed to setUMId, which is also forwarded to the base class through
     * setEventId.
     */
    private String umId = "";

    /**
     * Replaced with a fresh bridge on every setupWebView run, including reruns from check().
     */
    private InnerJsInterface jsInterface;

    @Override
    protected void onVisible() {
        super.onVisible();
        // The base calls onVisible on every change; a hide goes to onInvisible.
        if (!isVisibleToUser) {
            onInvisible();
            return;
        }
        if (!pageShown) {
            pageShown = true;
        }
        // Reported on each show, paired with the 2 that onInvisible reports on hide.
        PageStayActionHelper.INSTANCE.reportPageStay(1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.allalix.hfs.R.layout.fragment_fx, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupWebView dereferences these three views without null checks, so it must run after
        // this method.
        webView = (AdvancedWebView) view.findViewById(com.allalix.hfs.R.id.webview);
        progressBar = (BrowserProgressBar) view.findViewById(com.allalix.hfs.R.id.browser_progress_bar);
        noNetworkView = view.findViewById(com.allalix.hfs.R.id.noNetwork);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
    }

    private void setupWebView() {
        // The URL is rebuilt from scratch on every call, so a token appended by an earlier run is
        // dropped and fetched again.
        if (HfsCommonPref.isStudentClient2()) {
            url = ServiceCreator.getBaseUrl(URLTYPE.MOBILE_WEB_URL) + "pages/mine/studentComparison?homeTab=1";
        } else {
            url = ServiceCreator.getBaseUrl(URLTYPE.MOBILE_WEB_URL) + "pages/mine/comparison?homeTab=1";
        }

        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(false);
        WebSettings settings = webView.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        String ua = settings.getUserAgentString();
        if (ua.contains("HFS_XSversion=") || ua.contains("HFS_JZversion=")) {
            // Marker already present from an earlier call.
        } else if (HfsCommonPref.isStudentClient2()) {
            // The marker is appended directly after the existing agent string with no separator,
            // and the check above keeps reruns from adding it twice.
            settings.setUserAgentString(ua + "HFS_XSversion=" + HfsApp.getInstance().getVersionName());
        } else {
            settings.setUserAgentString(ua + "HFS_JZversion=" + HfsApp.getInstance().getVersionName());
        }

        noNetworkView.setOnClickListener(v -> check());
        webViewClient = new YxWebViewClient(progressBar);
        // The cast needs the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        jsInterface = new InnerJsInterface((BaseActivity) getActivity(), webView);
        webView.addJavascriptInterface(jsInterface, "HFS");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        // Three outcomes: offline shows the no-network view; online but with the URL not allowed
        // in shield mode shows the same view; otherwise the WebView is shown and a load starts.
        if (NetWorkStateUtils.isNetworkAvailable(HfsApp.getInstance())) {
            if (!ShieldUtil.isUrlAllowed(url) && ShieldUtil.isShieldMode()) {
                webView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                // Without a token in the URL and with a BaseActivity host, the load waits for the
                // snapshot; otherwise the bare URL loads at once.
                if (!url.contains("token") && getActivity() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    DeviceType type = CommonUtils.isPad(activity) ? DeviceType.ANDROIDPAD : DeviceType.ANDROIDPHONE;
                    activity.addDisposable(ServiceCreator.createService(UserCenterService.class)
                            .getUserSnapshot(type.getValue())
                            .map(UserSnapshotMapper.instance)
                            .compose(YxSchedulers.switchSchedulers())
                            .subscribeWith(new YxSubscriber<YxHttpResult<UserSnapshot>>() {
                                @Override
                                public void call(YxHttpResult<UserSnapshot> userSnapshotYxHttpResult) {
                                    // Only result code 0 loads the page, so any other code leaves
                                    // the visible WebView empty; the null check skips a callback
                                    // that arrives after onDestroy.
                                    if (userSnapshotYxHttpResult.getCode() == 0 && webView != null) {
                                        // For example, ".../comparison?homeTab=1" already has "?",
                                        // so the result is ".../comparison?homeTab=1&token="
                                        // followed by the snapshot's extendInfo.
                                        url = url + (url.contains("?") ? "&" : "?") + "token=" + userSnapshotYxHttpResult.getData().getExtendInfo();
                                        webView.loadUrl(url);
                                    }
                                }
                            }));
                } else {
                    webView.loadUrl(url);
                }
            }
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    public void check() {
        setupWebView();
    }

    /**
     * Clears the page event id, so showing this page logs no page event of its own.
     */
    public void onEvent() {
        setUMId("");
    }

    /**
     * Stores the id and forwards it to setEventId; onEvent passes an empty string.
     */
    public void setUMId(String umId) {
        this.umId = umId;
        setEventId(umId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes destroy harmless when no view was created or the WebView was
        // already released.
        if (webView != null) {
            // The clients and download listener are detached before release, then the field is
            // nulled so later callers see null and skip.
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.release();
            webView = null;
        }
    }

    /**
     * Calls the page's tabbarClick function with 'vip' and ignores its result; it does nothing
     * once detached or destroyed.
     */
    public void tabBarClick() {
        if (getActivity() != null && webView != null) {
            webView.evaluateJavascript("javascript:tabbarClick('vip')", null);
        }
    }

    protected void onInvisible() {
        // Because pageShown is never cleared, every hide after the first show reports 2.
        if (pageShown) {
            PageStayActionHelper.INSTANCE.reportPageStay(2);
        }
    }

    /**
     * A static nested class holds no fragment reference; the activity is held only through a
     * WeakReference.
     */
    private static final class InnerJsInterface extends CommonJsInterface {

        private WeakReference<BaseActivity> reference;

        public InnerJsInterface(BaseActivity activity, WebView webView) {
            // Passes the superclass a callback that does nothing and returns Unit.
            super(activity, webView, v -> Unit.INSTANCE);
            reference = new WeakReference<BaseActivity>(activity);
        }

        /**
         * JavaScript bridge calls arrive off the UI thread, so the work is posted to the UI
         * thread; if the activity has been collected, the call is dropped.
         */
        private void todo(Function1<BaseActivity, Unit> function) {
            if (reference != null && reference.get() != null) {
                BaseActivity activity = reference.get();
                activity.runOnUiThread(() -> function.invoke(activity));
            }
        }

        @JavascriptInterface
        public void findTabDot(String json) { // 小红点
            // For example, {"status":1} posts FindDotStatus(1); JSON without "status", malformed
            // JSON or a non-integer status posts nothing, and the error is swallowed.
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("status")) {
                    int status = object.getInt("status");
                    EventBus.getDefault().post(new FindDotStatus(status));
                }
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        @Override
        public void toShare(String json) {
            // The superclass handles the same JSON first; the text is then parsed again into
            // WebShareEntity for the share board.
            super.toShare(json);
            WebShareEntity shareEntity = (WebShareEntity) JsonUtils.fromJson(json, (Type) WebShareEntity.class);
            if (shareEntity != null) {
                // The array order (title, content, picture, url, screenshot flag) is the index
                // order the private overload reads back.
                toShare(new String[]{shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getPicture(), shareEntity.getUrl(), shareEntity.isSreenShot()}, shareEntity.getTaskId(), Utils.formatBase64Image(shareEntity.getBase64Image()));
            }
        }

        private void toShare(String[] contents, int taskId, String base64Image) {
            todo(activity -> {
                String title = contents[0];
                String text = contents[1];
                Object image = contents[2];
                String shareUrl = contents[3];

                // Image priority: a decoded base64 bitmap, else the picture URL string, else the
                // app icon resource; for example, an empty base64 string and empty picture fall
                // back to share_app_icon.
                final Object shareImage = !TextUtils.isEmpty(base64Image)
                        ? ImageUtils.base64ToBitmap(base64Image)
                        : !TextUtils.isEmpty((String) image) ? image : com.allalix.hfs.R.drawable.share_app_icon;
                // Only the exact string "true" turns on screenshot mode.
                boolean isScreentshot = "true".equals(contents[4]);

                final YxShareUtils shareUtils = new YxShareUtils(activity);
                // Sharing runs after a target is picked on the board; screenshot mode captures the
                // superclass's mWebView and shares the bitmap with empty text, title and URL, or
                // shows a toast when the capture returns null.
                shareUtils.showShareBoard(media -> {
                    if (!isScreentshot) {
                        shareUtils.share(text, title, shareImage, shareUrl);
                    } else {
                        Bitmap bitmap = CaptureUtils.captureWebView(mWebView);
                        if (bitmap != null) {
                            shareUtils.share("", "", bitmap, "");
                        } else {
                            ToastUtils.show(activity, "分享失败，请再次尝试");
                        }
                    }
                });
                // Returns Unit to satisfy Function1.
                return Unit.INSTANCE;
            });
        }
    }
}
