/*
 * Loads one feed ad from the UBiX SDK for an ad slot and hands it to the caller wrapped as a
 * PtgNativeExpressAd. A slot flagged for self-rendering goes through the native manager, and any
 * other slot goes through the express (template) manager. For either path only the first returned
 * ad is used, and a positive slot floor price filters it out when the ad bids lower. The wrapper
 * forwards the SDK's click, exposure, close, render and video callbacks to whichever interaction
 * listener the caller last set on that ad. Failures of every kind reach the caller as AdErrorImpl
 * values tagged with the consumer name from getName.
 */
package com.torvalia.ubix.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdBidLossReason;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ubix.beans.UbixNativeAdvertInfo;
import com.torvalia.ubix.beans.UbixNativeExpressAdvertInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXNativeAdListener;
import com.ubix.ssp.open.nativee.UBiXNativeInteractionListener;
import com.ubix.ssp.open.nativee.UBiXNativeManager;
import com.ubix.ssp.open.nativee.UBiXNativeVideoListener;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.List;
import java.util.Map;

/**
 * UBiX 信息流广告加载器
 */
public class UbixFeedAdLoader {
    /**
     * Log tag shared by every SDK callback in this loader, including those inside the anonymous ad
     * wrappers.
     */
    private final String TAG = "UbixFeedAdLoaderTag";
    /**
     * These fields belong to the loader. Each ad it returns keeps its own listener, container,
     * extra info and view, taking the container and extra info from here when it is built.
     */
    private PtgNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener;
    private NativeAdvertExtraInfo nativeAdvertExtraInfo;
    /**
     * Replaced with a new FrameLayout on every loadNativeExpressAd call, so it always holds the
     * container of the most recent load.
     */
    private FrameLayout advertContainer;
    private View selfRenderView;

    /**
     * 加载信息流广告（模板渲染或自渲染）
     *
     * @param context  应用上下文
     * @param slot     广告位
     * @param listener 广告监听器
     */
    public void loadNativeExpressAd(Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        // A null context is reported to the listener as error 50003 and nothing is requested from
        // the SDK.
        if (!checkRequirement(context, listener)) {
            return;
        }

        // The container is sized to fill the parent's width and wrap its content in height (-1 and
        // -2 are MATCH_PARENT and WRAP_CONTENT), and the express ad view is placed in it later.
        advertContainer = new FrameLayout(context);
        advertContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // This load's container is kept in a final local because the field can be overwritten by
        // another load before the SDK answers.
        final FrameLayout container = advertContainer;

        // Self-render slots get a NativeAd, and the caller lays it out with its own view. Other
        // slots get a NativeExpressAd that the SDK renders itself.
        if (slot.isSelfRender()) {
            UBiXNativeManager manager = UBiXAdManager.createNativeAd();
            manager.loadNativeAd(context, slot.getCodeId(), new UBiXNativeAdListener() {
                @Override
                public void onAdLoadFailed(AdError error) {
                    // An SDK load failure passes the SDK's own code and message through as
                    // consumer fields, under the generic code 10000 ("no ad").
                    Logger.d(TAG, "onAdLoadFailed " + error.getErrorMessage());
                    if (listener != null) {
                        listener.onError(new AdErrorImpl()
                                .setConsumerType(getName())
                                .setConsumerErrCode(error.getErrorCode())
                                .setConsumerErrMsg(error.getErrorMessage())
                                .setErrorCode(10000)
                                .setMessage("无广告！"));
                    }
                }

                @Override
                public void onAdLoadSucceed(List<NativeAd> ads) {
                    Logger.d(TAG, "onAdLoadSucceed");
                    if (ads != null && !ads.isEmpty()) {
                        // Only the first ad is used, even when the SDK returns several.
                        NativeAd ad = ads.get(0);
                        // The floor check runs only when the slot has a positive base price. For
                        // example, with a base of 5.0 an ad priced 4.5 is rejected with 50024
                        // ("price below floor"), while an ad priced exactly 5.0 passes because the
                        // comparison is strict.
                        if (slot.getBasePrice() > 0) {
                            if (ad.getPrice() < slot.getBasePrice()) {
                                if (listener != null) {
                                    listener.onError(new AdErrorImpl()
                                            .setConsumerType(getName())
                                            .setErrorCode(50024)
                                            .setMessage("广告价格低于底价！"));
                                }
                            } else {
                                adLoadedSelfRender(ad, slot, listener);
                            }
                        } else {
                            adLoadedSelfRender(ad, slot, listener);
                        }
                    } else {
                        // A null or empty list counts as no fill and gets the same 10000 code, but
                        // without any SDK code attached.
                        if (listener != null) {
                            listener.onError(new AdErrorImpl()
                                    .setConsumerType(getName())
                                    .setErrorCode(10000)
                                    .setMessage("无广告！"));
                        }
                    }
                }
            });
            manager.loadAd(1);
        } else {
            UBiXNativeExpressManager manager = UBiXAdManager.createNativeExpressAd();
            manager.loadNativeExpressAd(context, slot.getCodeId(), new UBiXNativeExpressAdListener() {
                @Override
                public void onAdLoadFailed(AdError error) {
                    Logger.d(TAG, "onAdLoadFailed " + error.getErrorMessage());
                    if (listener != null) {
                        listener.onError(new AdErrorImpl()
                                .setConsumerType(getName())
                                .setConsumerErrCode(error.getErrorCode())
                                .setConsumerErrMsg(error.getErrorMessage())
                                .setErrorCode(10000)
                                .setMessage("无广告！"));
                    }
                }

                @Override
                public void onAdLoadSucceed(List<NativeExpressAd> ads) {
                    // The field is set back to this load's container before adLoadedExpress copies
                    // it. Without this, an overlapping later load would hand its container to this
                    // ad.
                    advertContainer = container;
                    Logger.d(TAG, "onAdLoadSucceed");
                    if (ads != null && !ads.isEmpty()) {
                        NativeExpressAd ad = ads.get(0);
                        if (slot.getBasePrice() > 0) {
                            // Same strict floor comparison as the self-render path. A rejected ad
                            // is never wrapped, and no price is recorded on the slot.
                            if (ad.getPrice() < slot.getBasePrice()) {
                                if (listener != null) {
                                    listener.onError(new AdErrorImpl()
                                            .setConsumerType(getName())
                                            .setErrorCode(50024)
                                            .setMessage("广告价格低于底价！"));
                                }
                            } else {
                                adLoadedExpress(ad, slot, listener);
                            }
                        } else {
                            adLoadedExpress(ad, slot, listener);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(new AdErrorImpl()
                                    .setConsumerType(getName())
                                    .setErrorCode(10000)
                                    .setMessage("无广告！"));
                        }
                    }
                }
            });
            manager.loadAd(1);
        }
    }

    /**
     * Records the winning price on the slot's dispatch item, then wraps the express ad. If there
     * is no listener, no wrapper is built and the ad is simply dropped.
     */
    private void adLoadedExpress(NativeExpressAd ad, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        if (slot.getDispatchPolicyCustomerItem() != null) {
            // Writes the SDK's bid price back onto the slot's dispatch policy item when the slot
            // has one, and this happens before the caller is notified.
            slot.getDispatchPolicyCustomerItem().setConsumerPrice(ad.getPrice());
        }
        if (listener != null) {
            listener.onNativeExpressAdLoad(new PtgNativeExpressAd() {
                // Copied once when the wrapper is built, so later loads that replace the loader's
                // field do not change which container this ad fills.
                private final FrameLayout advertContainer = UbixFeedAdLoader.this.advertContainer;
                // Each ad has its own listener, set by the caller. Callbacks that arrive while it
                // is null are logged and dropped.
                private PtgNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener;
                @Override
                public String getAdId() {
                    return "";
                }

                @Override
                public void render() {
                    // Results come back only through the callbacks below, which read the listener
                    // when they fire. The caller must therefore set the listener before the SDK
                    // reports.
                    ad.renderExpressNativeAd(new UBiXNativeExpressInteractionListener() {
                        @Override
                        public void onAdClicked(View view) {
                            Logger.d(TAG, "onAdClicked");
                            if (expressAdInteractionListener != null) {
                                expressAdInteractionListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            Logger.d(TAG, "onAdExposed");
                            if (expressAdInteractionListener != null) {
                                expressAdInteractionListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            Logger.d(TAG, "onAdClosed");
                            if (expressAdInteractionListener != null) {
                                expressAdInteractionListener.onAdDismiss();
                            }
                        }

                        @Override
                        public void onAdRenderFailed(AdError error) {
                            Logger.d(TAG, "onAdRenderFailed:" + error.getErrorMessage());
                            if (expressAdInteractionListener != null) {
                                expressAdInteractionListener.onRenderFail(new AdErrorImpl()
                                        .setConsumerType(getName())
                                        .setConsumerErrCode(error.getErrorCode())
                                        .setConsumerErrMsg(error.getErrorMessage())
                                        .setErrorCode(50007)
                                        .setMessage("渲染失败！"));
                            }
                        }

                        @Override
                        public void onAdExposeFailed(AdError error) {
                            Logger.d(TAG, "onAdExposeFailed:" + error.getErrorMessage());
                            if (expressAdInteractionListener != null) {
                                // An exposure failure reaches the caller through onRenderFail with
                                // the same 50007 code as a render failure, so the two cannot be
                                // told apart downstream.
                                expressAdInteractionListener.onRenderFail(new AdErrorImpl()
                                        .setConsumerType(getName())
                                        .setConsumerErrCode(error.getErrorCode())
                                        .setConsumerErrMsg(error.getErrorMessage())
                                        .setErrorCode(50007)
                                        .setMessage("渲染失败！"));
                            }
                        }

                        @Override
                        public void onAdRenderSucceed(View view) {
                            Logger.d(TAG, "onAdRenderSucceed");
                            // The express view is moved into the container only when a listener is
                            // present. Without one, the container stays empty.
                            if (expressAdInteractionListener != null) {
                                View expressView = ad.getNativeExpressView();
                                // An Android View can have only one parent, so a view still
                                // attached elsewhere must be detached first or addView throws
                                // IllegalStateException.
                                if (expressView.getParent() != null) {
                                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                                }
                                // Clearing the container first means a repeated render replaces
                                // the previous view instead of stacking a second copy.
                                advertContainer.removeAllViews();
                                advertContainer.addView(expressView, new ViewGroup.LayoutParams(-1, -2));
                                // The caller receives the wrapper container, not the SDK's view,
                                // and getExpressAdView returns the same container.
                                expressAdInteractionListener.onRenderSuccess(advertContainer);
                            }
                        }
                    });
                }

                @Override
                public void render(View view) {

                }

                @Override
                public void showInteractionExpressAd(Activity activity) {

                }

                @Override
                public String getConsumer() {
                    return getName();
                }

                @Override
                public boolean isSelfRender() {
                    return false;
                }

                @Override
                public boolean isReady() {
                    // Not ready when no ad was bound. Otherwise readiness is the SDK's own
                    // validity check.
                    if (ad == null) {
                        return false;
                    }
                    return ad.isValid();
                }

                @Override
                public int getImageMode() {
                    return 0;
                }

                @Override
                public NativeAdvertExtraInfo getExtraInfo() {
                    return null;
                }

                @Override
                public View getExpressAdView() {
                    return advertContainer;
                }

                @Override
                public void destroy() {
                    // The listener is cleared before the SDK ad is destroyed, so callbacks fired
                    // during or after teardown reach no one.
                    expressAdInteractionListener = null;
                    if (ad != null) {
                        ad.destroy();
                    }
                }

                @Override
                public NativeAdvertData getAdvertData() {
                    // Builds the caller-facing ad data from the express ad on each call.
                    return UbixNativeExpressAdvertInfo.buildAdData(ad);
                }

                @Override
                public void setExpressInteractionListener(ExpressAdInteractionListener adInteractionListener) {
                    // Both overloads write the same field, so whichever setter ran last decides
                    // who receives the callbacks.
                    expressAdInteractionListener = adInteractionListener;
                }

                @Override
                public void setExpressInteractionListener(AdInteractionListener adInteractionListener) {
                    expressAdInteractionListener = adInteractionListener;
                }

                @Override
                public void setDownloadListener(PtgAppDownloadListener downloadListener) {

                }

                @Override
                public int getInteractionType() {
                    return 0;
                }

                @Override
                public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {

                }

                @Override
                public Map<String, Object> getMediaExtraInfo() {
                    return null;
                }

                @Override
                public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

                }

                @Override
                public void notifyBidWin(double winnerPrice, double winnerBidFloor) {

                }

                @Override
                public void notifyBidLoss(AdBidLossReason bidLossReason) {

                }

                @Override
                public List<PtgFilterWord> getFilterWords() {
                    return null;
                }

                @Override
                public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {

                }

                @Override
                public AdFilterAdapter getAdFilterAdapter() {
                    return null;
                }

                @Override
                public void setSlideIntervalTime(int intervalTime) {

                }
            });
        }
    }

    /**
     * Applies the slot's shake setting to the ad, records the price, and wraps the ad for
     * self-rendering. The shake setting and price are applied even when there is no listener, but
     * the wrapper is built only when a listener exists.
     */
    private void adLoadedSelfRender(NativeAd ad, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        if (slot.isSupportShake()) {
            ad.shakeOn();
        } else {
            ad.shakeOff();
        }
        if (slot.getDispatchPolicyCustomerItem() != null) {
            slot.getDispatchPolicyCustomerItem().setConsumerPrice(ad.getPrice());
        }
        if (listener != null) {
            // Each self-render ad gets a fresh, empty extra-info object. The caller fills in its
            // click views and close view through getExtraInfo before calling render(View).
            nativeAdvertExtraInfo = new NativeAdvertExtraInfo();
            listener.onNativeExpressAdLoad(new PtgNativeExpressAd() {
                // Copied at build time, so a later load that creates a new extra-info object on
                // the loader does not affect this ad.
                private final NativeAdvertExtraInfo nativeAdvertExtraInfo = UbixFeedAdLoader.this.nativeAdvertExtraInfo;
                private View selfRenderView;
                private PtgNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener;
                @Override
                public String getAdId() {
                    return "";
                }

                @Override
                public void render() {

                }

                @Override
                public void render(View view) {
                    // The view is stored before the checks below. getExpressAdView therefore
                    // returns it even when registration is skipped.
                    selfRenderView = view;
                    // Registration needs the ad, the extra info and a ViewGroup root. If any of
                    // these is missing, no SDK callbacks are hooked up and no render success is
                    // reported.
                    if (ad != null && nativeAdvertExtraInfo != null && view instanceof ViewGroup) {
                        // The click and close views come from whatever the caller placed in the
                        // extra info. If those lists are still empty at this point, the SDK gets
                        // nothing to bind clicks or closing to.
                        ad.registerViews((ViewGroup) view, nativeAdvertExtraInfo.clickViewList, nativeAdvertExtraInfo.closeView, new UBiXNativeInteractionListener() {
                            @Override
                            public void onAdClicked(View view) {
                                Logger.d(TAG, "onAdClicked");
                                if (expressAdInteractionListener != null) {
                                    expressAdInteractionListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdExposed() {
                                Logger.d(TAG, "onAdExposed");
                                if (expressAdInteractionListener != null) {
                                    expressAdInteractionListener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdExposeFailed(AdError error) {
                                // As on the express path, an exposure failure is reported through
                                // onRenderFail with code 50007.
                                Logger.d(TAG, "onAdExposeFailed:" + error.getErrorMessage());
                                if (expressAdInteractionListener != null) {
                                    expressAdInteractionListener.onRenderFail(new AdErrorImpl()
                                            .setConsumerType(getName())
                                            .setConsumerErrCode(error.getErrorCode())
                                            .setConsumerErrMsg(error.getErrorMessage())
                                            .setErrorCode(50007)
                                            .setMessage("渲染失败！"));
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                Logger.d(TAG, "onAdClosed");
                                if (expressAdInteractionListener != null) {
                                    expressAdInteractionListener.onAdDismiss();
                                }
                            }
                        });

                        // Success is reported right after registration, in the same call, and the
                        // caller gets back the view it passed in.
                        if (expressAdInteractionListener != null) {
                            expressAdInteractionListener.onRenderSuccess(selfRenderView);
                        }
                    }
                }

                @Override
                public void showInteractionExpressAd(Activity activity) {

                }

                @Override
                public String getConsumer() {
                    return getName();
                }

                @Override
                public boolean isSelfRender() {
                    return true;
                }

                @Override
                public boolean isReady() {
                    // Readiness depends entirely on the SDK's validity check for this ad.
                    return ad.isValid();
                }

                @Override
                public int getImageMode() {
                    return 0;
                }

                @Override
                public NativeAdvertExtraInfo getExtraInfo() {
                    // Returns the same mutable object that render(View) reads, which is how the
                    // caller's click and close views reach registration.
                    return nativeAdvertExtraInfo;
                }

                @Override
                public View getExpressAdView() {
                    return selfRenderView;
                }

                @Override
                public void destroy() {
                    // Clears the listener before destroying the SDK ad, so late SDK callbacks are
                    // dropped.
                    expressAdInteractionListener = null;
                    if (ad != null) {
                        ad.destroy();
                    }
                }

                @Override
                public NativeAdvertData getAdvertData() {
                    // Builds the caller-facing ad data from the native ad on each call.
                    return UbixNativeAdvertInfo.buildAdData(ad);
                }

                @Override
                public void setExpressInteractionListener(ExpressAdInteractionListener adInteractionListener) {
                    // Both overloads share one field, so the last setter called wins.
                    expressAdInteractionListener = adInteractionListener;
                }

                @Override
                public void setExpressInteractionListener(AdInteractionListener adInteractionListener) {
                    expressAdInteractionListener = adInteractionListener;
                }

                @Override
                public void setDownloadListener(PtgAppDownloadListener downloadListener) {

                }

                @Override
                public int getInteractionType() {
                    return 0;
                }

                @Override
                public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
                    // Each call installs a new SDK video listener that forwards to the given
                    // listener. A null listener is accepted, and the events are then ignored.
                    ad.setVideoListener(new UBiXNativeVideoListener() {
                        @Override
                        public void onVideoStart() {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            if (videoAdListener != null) {
                                // A video error is reported under code 50025, with the SDK's own
                                // code as the second argument.
                                videoAdListener.onVideoError(50025, error.getErrorCode());
                            }
                        }

                        @Override
                        public void onVideoProgressUpdate(long run, long total) {
                            if (videoAdListener != null) {
                                // Progress values are passed on unchanged, in the order the SDK
                                // supplies them.
                                videoAdListener.onProgressUpdate(run, total);
                            }
                        }
                    });
                }

                @Override
                public Map<String, Object> getMediaExtraInfo() {
                    return null;
                }

                @Override
                public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

                }

                @Override
                public void notifyBidWin(double winnerPrice, double winnerBidFloor) {

                }

                @Override
                public void notifyBidLoss(AdBidLossReason bidLossReason) {

                }

                @Override
                public List<PtgFilterWord> getFilterWords() {
                    return null;
                }

                @Override
                public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {

                }

                @Override
                public AdFilterAdapter getAdFilterAdapter() {
                    return null;
                }

                @Override
                public void setSlideIntervalTime(int intervalTime) {

                }
            });
        }
    }

    /**
     * Returns false only for a null context, after reporting error 50003 to the listener when
     * there is one. The slot itself is not checked.
     */
    private boolean checkRequirement(Context context, PtgAdNative.NativeExpressAdListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onError(new AdErrorImpl(50003, getName() + " 上下文异常!"));
            }
            return false;
        }
        return true;
    }

    private String getName() {
        // A fixed consumer name, used for every error's consumer type and returned by each
        // wrapper's getConsumer.
        return "ubix_non_agg";
    }
}
