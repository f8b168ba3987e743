/*
 * Loads and shows a splash ad in one of two ways, chosen by the extra data's ad type.
 * adapterLoadAd stores its inputs and registers with TTSdkManager as an init callback. When
 * success is called, it takes the express-native path for "flow" and the splash path otherwise,
 * while fail forwards the init error. hasExpired, adapterShow and adapterBiddingResult then read
 * the ad that was stored. adType is set only inside success, so a load must start before any
 * readiness check or show.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADSplashLoader;
import cn.jiguang.jgssp.adapter.toutiao.ad.FlowSplashAd;
import cn.jiguang.jgssp.adapter.toutiao.callback.SplashAdapter;
import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;
import cn.jiguang.jgssp.adapter.toutiao.helper.LoadChecker;
import cn.jiguang.jgssp.adapter.toutiao.helper.ScreenUtil2;
import cn.jiguang.jgssp.adapter.toutiao.manager.TTSdkManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader implements SplashAdapter {

    /**
     * These fields are package-visible; SplashAdListener writes splashAd, and flowAd is the ad
     * that the flow branch checks and shows.
     */
    CSJSplashAd splashAd;
    FlowSplashAd flowAd;

    private String codeId;
    private Context context;
    private ADExtraData extraData;

    /**
     * Stays null until success runs, which sends hasExpired and adapterShow down the non-flow
     * branch.
     */
    private String adType;
    /**
     * Stays 0 unless a bidding load parses a price from the splash ad; it is also passed to the
     * win report.
     */
    int ecpm = 0;

    @Override
    public void adapterLoadAd(Context context, String adsCode, ADExtraData data) {
        // A blocked load fails at once and never registers for the init result.
        if (LoadChecker.shouldBlock()) {
            callFailed(LoadChecker.errorCode, LoadChecker.errorMsg);
            return;
        }
        this.context = context;
        this.codeId = adsCode;
        this.extraData = data;
        TTSdkManager.getInstance().addInitCallback(this);
    }

    @Override
    public void fail(int i, String s) {
        callFailed(i, s);
    }

    @Override
    public void success() {
        // Both fields come from adapterLoadAd. If either the context or the extra data is null,
        // the request ends with code -1.
        if (context == null || extraData == null) {
            callFailed(-1, "\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u5f02\u5e38");
            return;
        }
        adType = extraData.getAdType();
        if ("flow".equals(adType)) {
            loadExpressSplash(context, codeId, extraData);
        } else {
            loadCsjSplash(context, codeId, extraData);
        }
    }

    /**
     * Sizes the image in pixels and the express view in dp from the full screen, then lets a
     * positive ad width or height from the extra data override each side.
     */
    private void loadCsjSplash(Context context, String adsCode, ADExtraData adExtraData) {
        TTAdNative mTTAdNative = TTSdkManager.getInstance().createAdNative(context);
        if (mTTAdNative == null) {
            callFailed(-1,
                    "\u5934\u6761SDK createNative\u5931\u8d25\uff0c\u53ef\u80fd\u521d\u59cb\u5316\u5931\u8d25\u6216\u521d\u59cb\u5316\u6570\u636e\u6709\u8bef");
            return;
        }
        AdSlot adSlot;
        int width = ScreenUtil2.getScreenWidth(context);
        int height = ScreenUtil2.getScreenHeight(context);
        // 沉浸式时叠加状态栏高度
        if (adExtraData.isImmersive()) {
            // For example, a 2340 px screen with an 80 px status bar gives 2420 px.
            height = (int) (height + ScreenUtil2.getStatusBarHeight(context));
        }
        float expressWidth = ScreenUtil2.getScreenWidthDp(context);
        float expressHeight = ScreenUtil2.px2dp(context, height);
        if (adExtraData != null) {
            if (adExtraData.getAdWidth() > 0) {
                width = adExtraData.getAdWidth();
                expressWidth = ScreenUtil2.px2dp(context, width);
            }
            if (adExtraData.getAdHeight() > 0) {
                // An explicit height always gets the status bar added, whether or not immersive
                // mode is set; for example, 2000 px plus 80 px becomes 2080 px.
                height = (int) (adExtraData.getAdHeight() + ScreenUtil2.getStatusBarHeight(context));
                expressHeight = ScreenUtil2.px2dp(context, height);
            }
        }
        adSlot = new AdSlot.Builder()
                .setCodeId(adsCode)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(width, height)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new SplashAdListener(this), 5000); // 5000 为 开屏最大请求时长
    }

    /**
     * Requests one express native ad with deep links enabled, and turns off the shake button
     * through the mediation slot when the extra data disables shaking.
     */
    private void loadExpressSplash(Context context, String adsCode, ADExtraData adExtraData) {
        TTAdNative mTTAdNative = TTSdkManager.getInstance().createAdNative(context);
        if (mTTAdNative == null) {
            callFailed(-1,
                    "\u5934\u6761SDK createNative\u5931\u8d25\uff0c\u53ef\u80fd\u521d\u59cb\u5316\u5931\u8d25\u6216\u521d\u59cb\u5316\u6570\u636e\u6709\u8bef");
            return;
        }
        int expressWidth = ScreenUtil2.getScreenWidth(context);
        int expressHeight = ScreenUtil2.getScreenHeight(context);
        MediationAdSlot.Builder builder = new MediationAdSlot.Builder();
        if (adExtraData != null) {
            if (adExtraData.getAdWidth() > 0) {
                expressWidth = adExtraData.getAdWidth();
            }
            if (adExtraData.getAdHeight() > 0) {
                expressHeight = adExtraData.getAdHeight();
            }

            if (adExtraData.isAdShakeDisable()) {
                builder.setSplashShakeButton(false);
            }

        }
        // Dividing by the initial density gives dp; for example, 1080 x 2340 px at density 3.0
        // gives 360 x 780 dp. No status bar height is added on this path.
        float dpi = ADJgSdk.getInstance().getInitiallyDensity();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth / dpi, expressHeight / dpi)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(expressWidth, expressHeight)
                .setMediationAdSlot(builder.build())
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new FlowSplashAdListener(this));
    }

    /**
     * Reports the ad as expired when the ad for the active branch is missing, or on the splash
     * branch when it has no mediation manager. Otherwise it returns the negation of the ad's ready
     * state.
     */
    @Override
    public boolean hasExpired() {
        boolean result;
        if ("flow".equals(adType)) {
            if (flowAd == null) {
                return true;
            }
            result = flowAd.isReady();
        } else {
            if (splashAd == null || splashAd.getMediationManager() == null) {
                return true;
            }
            result = splashAd.getMediationManager().isReady();
        }
        return !result;
    }

    @Override
    public void adapterShow(ViewGroup adsContainer) {
        if ("flow".equals(adType)) {
            if (flowAd == null) {
                return;
            }

            // If the ad is missing, nothing is shown. Otherwise each show attaches a new listener
            // built on this loader before displaying the ad.
            flowAd.setInteractionListener(new FlowSplashInteractionListener(this));

            flowAd.show(adsContainer);
        } else {
            if (splashAd == null) {
                return;
            }

            if (isSetSkipView()) {
                // 设置不显示默认跳过，使用自己渲染的跳过按钮
                splashAd.hideSkipButton();
            }
            splashAd.setSplashAdListener(new SplashShowListener(this));
            splashAd.showSplashView(adsContainer);
        }
    }

    @Override
    public void adapterBiddingResult(int winECPM, ArrayList<Double> list) {
        // Acts only when splashAd is set. A winECPM of 10009 is reported as a win with this
        // loader's ecpm and list. Any other value is reported as a loss with that value.
        if (splashAd != null) {
            if (10009 == winECPM) {
                BiddingHelper.reportWinPrice(splashAd, list, ecpm);
            } else {
                BiddingHelper.reportLoss(splashAd, winECPM, list);
            }
        }
    }

    @Override
    public void adapterRelease() {
        // Unregisters from init results, then destroys the splash ad's mediation manager if there
        // is one.
        TTSdkManager.getInstance().removeInitCallback(this);
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public boolean isShowCustomSkip() {
        // Returns true unconditionally; adapterShow pairs this with isSetSkipView to hide the
        // default skip button.
        return true;
    }
}
