/*
 * Shows an H5 tutoring page in a WebView and bridges it to native payment and sign-up dialogs.
 * onViewCreated sets up the WebView first, then resolveUrl picks the page from the client type,
 * the shield flag or a server ControlConfig, and loadWebPage shows it or the offline view. Page
 * scripts call the bridge registered as "HFS", which posts each call to the fragment. A load error
 * sets needsReload, and the page is resolved again on resume, when the fragment is shown again, or
 * on a BindSuccEvent. Subclasses supply onPayFinished, which runs when the pay helper's bind-phone
 * listener fires.
 */
package com.allalix.hfs.fudao.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.hfs.fudao.FuDaoActivityId;
import com.allalix.hfs.fudao.FuDaoPayHelper;
import com.allalix.hfs.fudao.FuDaoPaySuccessDialog;
import com.allalix.hfs.fudao.FuDaoTask;
import com.allalix.hfs.fudao.SignUpDialogHelper;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.YxWebViewClient;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.AdvancedWebView;
import com.allalix.ui.BrowserProgressBar;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.config.entity.ControlConfig;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在 WebView 中展示辅导 H5 页面
 */

public abstract class FuDaoFragment extends BaseFragment {

    /**
     * onActivityResult needs request code 100 and result code 1 together before it reopens
     * payment.
     */
    public static final int BIND_PHONE_REQUEST_CODE = 100;
    public static final int BIND_SUCCESS_RESULT_CODE = 1;

    protected FrameLayout rootLayout;
    private View rootView;
    private BrowserProgressBar progressBar;
    private View noNetworkView;
    private WebViewClient webViewClient;
    private FuDaoPayHelper payHelper;
    private boolean newSignProcess;
    private NewWebviewOpenJsInterface jsInterface;
    /**
     * Set by FudaoWebViewClient on a load error and cleared when a page starts loading; onResume
     * and onHiddenChanged read it.
     */
    private boolean needsReload = false;
    private String url;
    private AdvancedWebView webView;

    protected abstract void onPayFinished();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, but onViewCreated still
        // runs each time, so initViews reconfigures the same WebView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fu_dao, container, false);
            rootLayout = (FrameLayout) rootView.findViewById(R.id.mRootLayout);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews must run first, because loadWebPage uses webView and noNetworkView.
        resolveUrl();
    }

    /**
     * clientType is 1 when HfsCommonPref.isStudentClient() is true and 2 otherwise; only when neither check
     * holds is the page chosen from the server config.
     */
    private void resolveUrl() {
        if (HfsCommonPref.isStudentClient()) {
            url = Constants.getH5Url("#/fuDaoTabFree?clientType=") + "1";
            loadWebPage();
        } else if (ShieldUtil.isShielded()) {
            url = Constants.getH5Url("#/fuDaoTabFree?clientType=") + "2";
            loadWebPage();
        } else {
            fetchControlConfig();
        }
    }

    private void fetchControlConfig() {
        // With no host activity no request is made, url stays unset and nothing loads.
        if (getActivity() == null) {
            return;
        }
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgress();
        activity.addDisposable(
                new FuDaoTask()
                        .getControlConfig().subscribeWith(new YxSubscriber<YxHttpResult<ControlConfig>>() {
                    @Override
                    public void call(YxHttpResult<ControlConfig> configYxHttpResult) {
                        activity.dismissProgress();
                        final ControlConfig controlConfig = configYxHttpResult.getData();
                        // A landing page type of 1 selects the fee-course page. A null config,
                        // null tab info or any other type falls back to the free page, and both
                        // use clientType=2.
                        if (controlConfig != null
                                && controlConfig.getFdTabInfo() != null
                                && controlConfig.getFdTabInfo().getLandingPageType() == 1) {
                            url = Constants.getH5Url("#/fudaoTabFeeCourse?clientType=") + "2";
                        } else {
                            url = Constants.getH5Url("#/fuDaoTabFree?clientType=") + "2";
                        }
                        loadWebPage();
                    }
                }));
    }

    private void initViews(View rootView) {

        webView = rootView.findViewById(R.id.webview);

        progressBar = rootView.findViewById(R.id.browser_progress_bar);
        noNetworkView = rootView.findViewById(R.id.rl_no_network_webview);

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

        // The suffix is appended with no separator, e.g. "...Mobile" becomes "...MobileHFS_XS".
        // The endsWith check keeps it from being added twice when initViews runs again on the same
        // WebView.
        final String userAgentString = settings.getUserAgentString();
        if (HfsCommonPref.isStudentClient()) {
            if (!userAgentString.endsWith("HFS_XS")) {
                settings.setUserAgentString(userAgentString + "HFS_XS");
            }
        } else {
            if (!userAgentString.endsWith("HFS_JZ")) {
                settings.setUserAgentString(userAgentString + "HFS_JZ");
            }
        }

        // Page scripts reach the bridge methods as HFS.toPay, HFS.signUpDialog and
        // HFS.fuDaoSignFormSuccess.
        jsInterface = new NewWebviewOpenJsInterface(this, (BaseActivity) getActivity(), webView);
        webView.addJavascriptInterface(jsInterface, "HFS");
        webViewClient = new FudaoWebViewClient(progressBar);
        webView.setWebViewClient(webViewClient);
        // After payment the helper supplies popup content for the success dialog; result code 0
        // from that dialog opens the mini program. The WebView then reloads its current page
        // directly instead of resolving the url again.
        payHelper = new FuDaoPayHelper((BaseActivity) getActivity(), content -> {
            new FuDaoPaySuccessDialog(getActivity(), resultCode -> {
                if (resultCode == 0) {
                    FuDaoPaySuccessDialog.openMiniProgram(getActivity());
                }
            }).setPopContent(content).show();
            //支付完成刷新一下页面
            if (webView != null) {
                webView.reload();
            }
        });
        payHelper.setBindPhoneListener(() -> {

            onPayFinished();
        });
        // Payments made through this helper carry the FUDAO_COURSE activity id.
        payHelper.setActivityId(FuDaoActivityId.FUDAO_COURSE.getActivityId());

    }

    /**
     * When NetWorkStateUtils.isNetworkConnected(...) is false the offline view replaces the WebView; url is kept so
     * a later reload can retry.
     */
    private void loadWebPage() {
        // If there is no network, url is still set but nothing is requested until a later reload.
        if (NetWorkStateUtils.isNetworkConnected(getContext())) {
            webView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before initViews has run payHelper is null, so this does nothing.
     */
    public void showPayDialog() {
        if (payHelper != null) {
            payHelper.startPay();
        }
    }

    public void setmIsNewSignProccess(boolean isNewSignProccess) {
        newSignProcess = true;
        // Before initViews the auto sign-up choice is not passed on to payHelper.
        if (payHelper == null) {
            return;
        }

        payHelper.setAutoSignUp(isNewSignProccess);
    }

    public void showSuccDialog() {
        // When the flag is set, the success dialog is shown without popup content; otherwise
        // SignUpDialogHelper fetches the type-1 sign-up popup.
        if (newSignProcess) {
            new FuDaoPaySuccessDialog(
                    getActivity(),
                    resultCode -> {
                        if (resultCode == 0) {
                            FuDaoPaySuccessDialog.openMiniProgram(getActivity());
                        }
                    }
            ).show();
        } else {
            signUpDialog(1);
        }
    }

    /**
     * type is either the scene sent by the page through the bridge or 1 from showSuccDialog.
     */
    public void signUpDialog(int type) {
        new SignUpDialogHelper((BaseActivity) getActivity())
                .fetchPopContent(type);
    }

    public void fuDaoSignFormSuccess() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again after a load error; the null check
        // covers calls before initViews.
        if (!hidden && needsReload && webView != null) {
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload && webView != null) {
            reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (BIND_PHONE_REQUEST_CODE == requestCode
                && resultCode == BIND_SUCCESS_RESULT_CODE) {
            if (jsInterface != null) {
                showPayDialog();
            }
        }
    }

    /**
     * Resolves the url again instead of calling WebView.reload, so a non-student, unshielded
     * client fetches ControlConfig again and may land on a different page.
     */
    public void reload() {
        if (webView != null) {
            resolveUrl();
        }
    }

    /**
     * Runs on the main thread; isAdded() skips the reload once the fragment has left its activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccEvent(BindSuccEvent event) {
        if (isAdded()) {
            reload();
        }
    }

    /**
     * Holds the fragment only through a WeakReference; every bridge method forwards to it through
     * mWebView.post.
     */
    private static class NewWebviewOpenJsInterface extends CommonJsInterface implements Serializable {

        private WeakReference<FuDaoFragment> reference;
        private long mCurrentTime;
        BaseActivity mContext;

        public NewWebviewOpenJsInterface(FuDaoFragment fragment, BaseActivity context, WebView webView) {
            super(context, webView);
            mContext = context;
            reference = new WeakReference<>(fragment);
        }

        @JavascriptInterface()
        public void toPay(String[] params, boolean dialog) {


            // JavaScript interface methods are called on a WebView background thread, hence each
            // UI action is posted. This post is queued before the pay or toast post, so the auto
            // sign-up choice reaches payHelper before startPay runs.
            mWebView.post(() -> {
                reference.get().setmIsNewSignProccess(dialog);
            });

            // When the flag is true the pay dialog is not shown and a toast reports a
            // repeat purchase.
            if (!UserInfoSPCache.isFudaoLesson()) { // GUESS: the stored "has tutoring lessons" flag is the repeat-purchase check
                mWebView.post(() -> {
                    reference.get().showPayDialog();
                });
            } else {
                mWebView.post(() -> {
                    ToastUtils.showToast(mContext, "您已购买过好分数名师1对1提分课，请勿重复购买");
                });
            }
        }

        @JavascriptInterface
        public void fuDaoSignFormSuccess() {
            mWebView.post(() -> {
                reference.get().fuDaoSignFormSuccess();
            });
        }

        @JavascriptInterface
        public void signUpDialog(int scene) {
            // Calls closer than 2000 ms to the previous call are dropped, and mCurrentTime is
            // updated even when a call is dropped. With calls at 10000, 11500, 13000 and 15100 ms,
            // only the first and last go through, since each gap to the call before it is
            // measured.
            if (System.currentTimeMillis() - mCurrentTime > 2000L) {
                mWebView.post(() -> {
                    reference.get().signUpDialog(scene);
                });
            }
            mCurrentTime = System.currentTimeMillis();
        }
    }

    /**
     * Declared as an inner class so the callbacks can update the fragment's needsReload.
     */
    private class FudaoWebViewClient extends YxWebViewClient {

        public FudaoWebViewClient(BrowserProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A page start clears the flag; an error reported after the start sets it again, so
            // the last event decides.
            needsReload = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载出错时标记，下次可见时重新加载
            needsReload = true;
        }
    }
}
