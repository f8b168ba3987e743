/*
 * Hosts a web page in a WebView, built from a base URL and a hash route with a user token
 * appended, and registers a JavaScript bridge for dot status and sharing. initWebView runs after
 * the activity is created and again on each tap of the no-network view. It configures cookies,
 * settings and the user agent, then either shows the fallback view or loads the page. When no
 * token is cached, the page loads only after a user snapshot request returns code 0 and supplies
 * one. onDestroy detaches the clients and releases the WebView, and the bridge keeps its own
 * activity reference weak.
 */
package com.allalix.career.school.fragment;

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
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebShareEntity;
import com.allalix.hfs.preference.UserInfoSPCache;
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

public class FXFragment extends BaseFragment {

    public static final String URL_KEY = "url";
    private BrowserProgressBar progressBar;
    private AdvancedWebView webView;
    private String url; //跳转的地址
    private String defaultText = "";
    private WebViewClient webViewClient;
    private InnerJsInterface jsInterface;
    private View noNetworkView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.allalix.career.R.layout.fragment_fx, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are only looked up here; initWebView wires them later from onActivityCreated.
        webView = view.findViewById(com.allalix.career.R.id.webview);
        progressBar = view.findViewById(com.allalix.career.R.id.browser_progress_bar);
        noNetworkView = view.findViewById(com.allalix.career.R.id.noNetwork);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the setup casts getActivity() to BaseActivity for the bridge and for
        // the snapshot request's disposable.
        initWebView();

    }

    private void initWebView() {
        // The token, when cached, comes from cached user info and goes in the query after the hash route.
        url = ServiceCreator.getBaseUrl(URLTYPE.FIND_URL) + "#/pages/find/index";
        String extendInfo = UserInfoSPCache.getExtendInfo();
        if (!TextUtils.isEmpty(extendInfo)) {
            url = url + "?token=" + extendInfo;
        }
        // Mixed content stays blocked while first-party and third-party cookies are enabled.
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setMixedContentAllowed(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        String userAgent = webSetting.getUserAgentString();
        // initWebView runs again on retry, so this check keeps the version marker from being
        // appended twice. Either marker counts as present.
        if (userAgent.contains("HFS_XSversion=") || userAgent.contains("HFS_JZversion=")) {
            // Marker already present from an earlier call.
        } else if (HfsCommonPref.isStudentClient2()) {
            // The marker and version are appended directly to the existing agent string, with no
            // space between them.
            webSetting.setUserAgentString(userAgent + "HFS_XSversion=" + HfsApp.getInstance().getVersionName());
        } else {
            webSetting.setUserAgentString(userAgent + "HFS_JZversion=" + HfsApp.getInstance().getVersionName());
        }
        // A retry reruns the whole setup, creating a new client and a new bridge object under the
        // same name.
        noNetworkView.setOnClickListener(v -> check());
        webViewClient = new YxWebViewClient(progressBar);
        jsInterface = new InnerJsInterface((BaseActivity) getActivity(), webView);
        // Page scripts call the @JavascriptInterface methods of InnerJsInterface through this
        // name.
        webView.addJavascriptInterface(jsInterface, "HFS");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        // With no network, or when the address fails the shield check while shielding is on, the
        // page stays hidden and the retry view is shown.
        if (NetWorkStateUtils.isNetworkAvailable(HfsApp.getInstance())) {
            // 链接不在允许范围且屏蔽开启时不加载
            if (!ShieldUtil.isUrlAllowed(url) && ShieldUtil.isShieldEnabled()) {
                webView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                // url contains "token" only when the cached extend info was appended. Otherwise
                // the token is fetched first, with the request tied to the activity's disposables.
                // If the activity is not a BaseActivity, the page loads without any token.
                if (!url.contains("token") && getActivity() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.addDisposable(
                            ServiceCreator.createService(UserCenterService.class)
                                    .getUserSnapshot(
                                            (!CommonUtils.isPad(activity) ?
                                                    DeviceType.ANDROIDPHONE :
                                                    DeviceType.ANDROIDPAD).getValue())
                                    .compose(YxSchedulers.applySchedulers())
                                    .subscribeWith(new YxSubscriber<YxHttpResult<UserSnapshot>>() {
                                        @Override
                                        public void call(YxHttpResult<UserSnapshot> userSnapshotYxHttpResult) {
                                            // Any non-zero code leaves the WebView visible but
                                            // unloaded, and the retry view stays hidden.
                                            if (userSnapshotYxHttpResult.getCode() == 0) {
                                                // Appends to the field as it stands when the
                                                // response arrives, giving the base and route, then
                                                // ?token= and the snapshot's extend info.
                                                url = FXFragment.this.url + "?token=" + userSnapshotYxHttpResult.getData().getExtendInfo();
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

    /**
     * Entry point for retrying: rebuilds the URL and reapplies every setting and listener.
     */
    public void check() {
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clients and download listener are detached before release, and the field is nulled
        // so later null checks see no WebView.
        if (webView != null) {
            webViewClient = null;
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.release();
            webView = null;
        }
    }

    public void onEvent() {
        setEventId("");
    }

    private static final class InnerJsInterface extends CommonJsInterface {
        private WeakReference<BaseActivity> reference;

        public InnerJsInterface(BaseActivity activity, WebView mWebView) {
            super(activity, mWebView, baseActivity -> Unit.INSTANCE);
            reference = new WeakReference<>(activity);
        }

        /**
         * Bridge calls arrive on a WebView background thread, so work is posted to the activity's
         * UI thread. If the activity has already been collected, the work is dropped silently.
         */
        private void todo(Function1<BaseActivity, Unit> todo) {
            if (reference == null || reference.get() == null) return;
            final BaseActivity baseActivity = reference.get();
            baseActivity.runOnUiThread(() -> todo.invoke(baseActivity));
        }

        /**
         * Expects JSON with an integer status: {"status":1} posts FindDotStatus(1) on the default
         * EventBus. Input without the key, or that cannot be parsed, posts nothing.
         */
        @JavascriptInterface
        public void findTabDot(String message) {
            try {
                JSONObject js = new JSONObject(message);
                if (js.has("status")) {
                    int status = js.getInt("status");
                    EventBus.getDefault().post(new FindDotStatus(status));
                }
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        @JavascriptInterface
        public void toShare(String message) {
            // The base class handles the message first. The same message is then parsed again and,
            // if an entity comes back, this class opens its own share board as well.
            super.toShare(message);
            WebShareEntity shareEntity = (WebShareEntity) JsonUtils.fromJson(message, (Type) WebShareEntity.class);
            if (shareEntity != null) {
                // Fields are packed by position (title, content, picture, url, screenshot flag),
                // and the private toShare reads them back by those indexes.
                toShare(new String[]{shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getPicture(),
                                shareEntity.getUrl(), shareEntity.isSreenShot()}, shareEntity.getTaskId(),
                        Utils.normalizeBase64(shareEntity.getBase64Image()));
            }
        }

        private void toShare(final String[] shareInfo, int taskId, final String base64Image) {
            todo(baseActivity -> {
                final String mTitle = shareInfo[0];
                final String mContent = shareInfo[1];
                final String mPicture = shareInfo[2];
                final String mUrl = shareInfo[3];
                final String isSreenShot = shareInfo[4];
                // Picture choice: a non-empty base64 image wins as a Bitmap; otherwise the picture
                // string is used, and if that is empty, the bundled app icon resource id.
                Object pic = mPicture;
                if (!TextUtils.isEmpty(base64Image)) {
                    pic = ImageUtils.base64ToBitmap(base64Image);
                } else if (TextUtils.isEmpty(mPicture)) {
                    pic = com.allalix.hfs.R.drawable.share_app_icon;
                }
                final Object finalPic = pic;
                YxShareUtils mYxShareUtils = new YxShareUtils(baseActivity);
                mYxShareUtils.showShareBoard((type) -> {
                    // Only the exact string "true" selects screenshot sharing. It captures the
                    // WebView and shares the bitmap with empty text fields, and shows a failure
                    // toast if the capture returns null.
                    if ("true".equals(isSreenShot)) {
                        //截屏分享
                        Bitmap bitmap = CaptureUtils.captureWebView(mWebView);
                        if (bitmap != null) {
                            mYxShareUtils.share("", "", bitmap, "");
                        } else {
                            ToastUtils.showToast(baseActivity, "分享失败，请再次尝试");
                        }
                    } else {
                        // Otherwise shares the content, title, chosen picture and url taken from
                        // the message.
                        mYxShareUtils.share(mContent, mTitle, finalPic, mUrl);
                    }
                });
                return Unit.INSTANCE;
            });
        }
    }
}
