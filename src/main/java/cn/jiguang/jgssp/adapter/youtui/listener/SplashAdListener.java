/*
 * Bridges the youtui SDK's splash load and interaction callbacks to the platform's splash
 * listener. setSplashAD must be called before the SDK reports a load, since onSplashAdLoad wraps
 * that stored ad in a new SplashAdInfo. After a load, success and failure go to the preload
 * strategy when one is held, otherwise straight to onAdReceive or onAdFailed. onAdReceive releases
 * and clears the strategy, so later errors and timeouts are reported through onAdFailed. release
 * destroys the SDK splash ad and the ad info.
 */
package cn.jiguang.jgssp.adapter.youtui.listener;

import cn.jiguang.jgssp.ad.ADJgSplashAd;
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;
import cn.jiguang.jgssp.ad.widget.ADSuyiSplashAdContainer;
import cn.jiguang.jgssp.adapter.youtui.data.SplashAdInfo;
import cn.jiguang.jgssp.adapter.youtui.preload.AdError;
import cn.jiguang.jgssp.adapter.youtui.preload.PreLoadAdStrategy;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

public class SplashAdListener extends BaseAdListener<ADJgSplashAdListener>
      implements SASplashAdLoadListener {

    /**
     * Only used to turn off custom skip views once an ad arrives.
     */
    private ADJgSplashAd adJgSplashAd;
    private ADSuyiSplashAdContainer splashAdContainer;
    private PreLoadAdStrategy preLoadAdStrategy;

    private SAAllianceAd splashAD;

    private SplashAdInfo splashAdInfo;
    private SASplashAd ytAD;

    public SplashAdListener(ADJgSplashAd iAdJgSplashAd,
                            ADSuyiSplashAdContainer iSplashAdContainer,
                            String iPlatformPosId,
                            ADJgSplashAdListener iViewListener,
                            PreLoadAdStrategy iStrategy) {
        super(iPlatformPosId, iViewListener);
        adJgSplashAd = iAdJgSplashAd;
        splashAdContainer = iSplashAdContainer;
        preLoadAdStrategy = iStrategy;
    }

    /**
     * Reports the built ad info to the listener; if no info was built, reports code -20110 as a
     * failure instead. onSplashAdLoad calls it directly when no strategy is held.
     */
    public void onAdReceive() {
        if (preLoadAdStrategy != null) {
            preLoadAdStrategy.release();
            preLoadAdStrategy = null;
        }
        if (adJgSplashAd != null) {
            adJgSplashAd.setAllowCustomSkipView(false);
        }

        if (getAdListener() != null) {
            if (splashAdInfo != null) {
                getAdListener().onAdReceive(splashAdInfo);
            } else {
                onAdFailed(-20110, "返回的广告数据为空");
            }
        }

    }


    /**
     * SDK load error: with a strategy it is wrapped in an AdError as a render failure; without one
     * it is passed unchanged to onAdFailed.
     */
    @Override
    public void onError(int i, String s) {
        if (preLoadAdStrategy != null) {
            preLoadAdStrategy.processRenderFail(new AdError(i, String.valueOf(s)));
        } else {
            onAdFailed(i, s);
        }
    }

    @Override
    public void onResourceLoad() {

    }

    @Override
    public void onSplashAdLoad(SASplashAd sasplashAd) {
        // Kept so release can destroy it; a null ad is reported as error -20110 and nothing after
        // the check runs.
        ytAD = sasplashAd;
        if (ytAD == null) {
            if (preLoadAdStrategy != null) {
                preLoadAdStrategy.processRenderFail(new AdError(-20110, "返回的广告数据为空"));
            } else {
                onAdFailed(-20110, "返回的广告数据为空");
            }
            return;
        }

        ytAD.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (getAdListener() != null && splashAdInfo != null) {
                    getAdListener().onAdExpose(splashAdInfo);
                }
            }

            @Override
            public void onAdSkip() {
                // A skip is reported as both skip and close, while onAdTimeOver below reports only
                // close.
                if (getAdListener() != null && splashAdInfo != null) {
                    getAdListener().onAdSkip(splashAdInfo);
                    getAdListener().onAdClose(splashAdInfo);
                }
            }

            @Override
            public void onAdClick() {
                if (getAdListener() != null && splashAdInfo != null) {
                    getAdListener().onAdClick(splashAdInfo);
                }
            }

            @Override
            public void onAdTimeOver() {
                if (getAdListener() != null && splashAdInfo != null) {
                    getAdListener().onAdClose(splashAdInfo);
                }
            }
        });

        // Without a listener or container no ad info is built, and neither receive nor failure is
        // reported for this load.
        if (getAdListener() != null && splashAdContainer!=null ) {
            splashAdInfo = new SplashAdInfo(getPlatformPosId());
            splashAdInfo.setAdapterAdInfo(splashAD);
            splashAdContainer.setSplashAdListener(getAdListener());
            if (preLoadAdStrategy != null) {
                // The strategy gets both the stored SAAllianceAd and the loaded splash ad.
                preLoadAdStrategy.processRenderSuccess(splashAD, ytAD);
            } else {
                onAdReceive();
            }
        }

    }

    @Override
    public void onTimeOut() {
        if (preLoadAdStrategy != null) {
            preLoadAdStrategy.processRenderFail(new AdError(-20122, "广告源获取广告超时,当前广告源超时时长：%1$dms,广告位总超时时长：%2$dms"));
        } else {
            onAdFailed(-20122, "广告源获取广告超时,当前广告源超时时长：%1$dms,广告位总超时时长：%2$dms");
        }
    }


    /**
     * After the base release, clears the container reference, then releases the ad info and
     * destroys the SDK ad; each is nulled, so a second release call skips them.
     */
    @Override
    public void release() {
        super.release();
        splashAdContainer = null;
        if (splashAdInfo != null) {
            splashAdInfo.release();
            splashAdInfo = null;
        }
        if (ytAD != null) {
            ytAD.destroy();
            ytAD = null;
        }
    }

    public void setSplashAD(SAAllianceAd splashAD) {
        this.splashAD = splashAD;
    }
}
