/*
 * Loads one splash ad through the UBiX SDK and hands it to the caller wrapped as a PtgSplashAd.
 * loadSplashAd checks the context and creates a new manager on each call. The SDK's success
 * callback applies the slot's floor price before adLoaded builds the wrapper. The loader, the SDK
 * callbacks and every wrapper share the ubixSplash and adInteractionListener fields, so a wrapper
 * shows, describes and destroys whichever manager the field holds at that moment. SDK events reach
 * the caller only through the listener set on a wrapper.
 */
package com.torvalia.ubix.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdBidLossReason;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ubix.beans.UbixSplashAdvertInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.splash.UBiXSplashAdListener;
import com.ubix.ssp.open.splash.UBiXSplashManager;

public class UbixSplashAdLoader {
    private final String TAG = "UbixSplashAdLoaderTag";
    /**
     * Current SDK manager. It is replaced on every load and becomes null after a below-floor
     * rejection or a wrapper's destroy.
     */
    private UBiXSplashManager ubixSplash;
    /**
     * Loader-wide show listener, set through any wrapper and read both by the SDK callbacks and by
     * the Activity check in showAd.
     */
    private PtgSplashAd.AdInteractionListener adInteractionListener;

    /**
     * Copies the manager's price onto the slot's dispatch item, when present, then passes a new
     * wrapper to onSplashAdLoad. It reads ubixSplash without a null check and is called only from
     * the success callback after that field has been checked.
     */
    private void adLoaded(final AdSlot mCodeId, final PtgAdNative.SplashAdListener listener) {
        if (mCodeId.getDispatchPolicyCustomerItem() != null) {
            mCodeId.getDispatchPolicyCustomerItem().setConsumerPrice(ubixSplash.getPrice());
        }
        if (listener != null) {
            listener.onSplashAdLoad(new PtgSplashAd() {

                @Override
                public void showAd(ViewGroup viewGroup) {
                    // The view's context must be an Activity. If it is not, nothing is shown and
                    // the show listener, if set, gets a render error with 50007 as both the
                    // consumer and the outward code.
                    if (!(viewGroup.getContext() instanceof Activity)) {
                        Logger.e(TAG, "SplashView showAd fail, context must be activity.");
                        if (adInteractionListener != null) {
                            adInteractionListener.onRenderError(new AdErrorImpl()
                                    .setConsumerType(getConsumer())
                                    .setConsumerErrCode(50007)
                                    .setConsumerErrMsg("context must be activity.")
                                    .setErrorCode(50007)
                                    .setMessage("渲染失败！"));
                        }
                        return;
                    }
                    if (ubixSplash != null) {
                        ubixSplash.showAd(viewGroup);
                    }
                }

                @Override
                public void showAd(ViewGroup viewGroup, Activity activity) {
                    if (!(viewGroup.getContext() instanceof Activity)) {
                        Logger.e(TAG, "SplashView showAd fail, context must be activity.");
                        if (adInteractionListener != null) {
                            adInteractionListener.onRenderError(new AdErrorImpl()
                                    .setConsumerType(getConsumer())
                                    .setConsumerErrCode(50007)
                                    .setConsumerErrMsg("context must be activity.")
                                    .setErrorCode(50007)
                                    .setMessage("渲染失败！"));
                        }
                        return;
                    }
                    if (ubixSplash != null) {
                        ubixSplash.showAd(viewGroup);
                    }
                }

                @Override
                public void preload() {
                }

                @Override
                public void setSplashInteractionListener(AdInteractionListener interactionListener) {
                    adInteractionListener = interactionListener;
                }

                @Override
                public NativeAdvertData getAdvertData() {
                    // Passes whatever the field holds at call time, which is null once destroy has
                    // run.
                    return UbixSplashAdvertInfo.buildBannerAdData(ubixSplash);
                }

                @Override
                public void destroy() {
                    // Clears the listener first, then destroys the manager and clears the field.
                    // After that, showAd shows nothing and reports nothing.
                    Logger.d(TAG, "destroy");
                    adInteractionListener = null;
                    if (ubixSplash != null) {
                        ubixSplash.destroy();
                        ubixSplash = null;
                    }
                }

                @Override
                public boolean isReady() {
                    // Returns false whatever state the manager is in.
                    return false;
                }

                @Override
                public String getConsumer() {
                    return getName();
                }

                @Override
                public String getAdId() {
                    return "";
                }

                @Override
                public void notifyBidWin(double winnerPrice, double secondPrice) {
                }

                @Override
                public void notifyBidLoss(AdBidLossReason lossReason) {
                }

                @Override
                public void setAdFilterAdapter(AdFilterAdapter adapter) {
                }

                @Override
                public AdFilterAdapter getAdFilterAdapter() {
                    return null;
                }

                @Override
                public void setDownloadListener(PtgAppDownloadListener adDownloadListener) {
                }

                @Override
                public int getInteractionType() {
                    return -1;
                }

                @Override
                public void load() {
                    // Only logs; the request itself is made by loadSplashAd.
                    Logger.d(TAG, "load");
                }
            });
        }
    }

    /**
     * A null context is the only failure. The listener, if any, gets code 50003 with the consumer
     * name in the message, and false stops the load.
     */
    private boolean checkRequirement(Context context, AdSlot mCodeId, PtgAdNative.SplashAdListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onError(new AdErrorImpl(50003, getName() + " 上下文异常!"));
            }
            return false;
        }
        return true;
    }

    /**
     * Unlike the interstitial loader, a still-valid manager is never reused here. Each call
     * creates a new one and overwrites the field that earlier wrappers also use.
     */
    public void loadSplashAd(Context context, final AdSlot mCodeId, final PtgAdNative.SplashAdListener listener) {
        if (!checkRequirement(context, mCodeId, listener))
            return;
        // Assigned before loadSplashAd, because the callbacks below read the field at event time.
        ubixSplash = UBiXAdManager.createSpreadAd();
        ubixSplash.loadSplashAd(context, mCodeId.getCodeId(), new UBiXSplashAdListener() {
            @Override
            public void onAdLoadSucceed() {
                // A wrapper's destroy or a rejection can clear the field before this callback
                // runs. In that case the load reports code 10000 instead of building a wrapper.
                if (ubixSplash == null) {
                    if (listener != null) {
                        listener.onError(new AdErrorImpl().setConsumerType(getName())
                                .setErrorCode(10000)
                                .setMessage("无广告！"));
                    }
                    return;
                }
                Logger.d(TAG, "onAdLoadSucceed");
                // Reject the ad when its price is below the slot's floor price
                if (mCodeId.getBasePrice() > 0L) {
                    if (ubixSplash.getPrice() < mCodeId.getBasePrice()) {
                        ubixSplash.destroy();
                        ubixSplash = null;
                        if (listener != null) {
                            listener.onError(new AdErrorImpl()
                                    .setConsumerType(getName())
                                    .setErrorCode(50024)
                                    .setMessage("广告价格低于底价！"));
                        }
                    } else {
                        adLoaded(mCodeId, listener);
                    }
                } else {
                    adLoaded(mCodeId, listener);
                }
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                // Logs the SDK message and forwards the SDK's code and message as consumer details
                // under outward code 10000.
                Logger.d(TAG, "onAdLoadFailed " + adError.getErrorMessage());
                if (listener != null) {
                    listener.onError(new AdErrorImpl()
                            .setConsumerType(getName())
                            .setConsumerErrCode(adError.getErrorCode())
                            .setConsumerErrMsg(adError.getErrorMessage())
                            .setErrorCode(10000)
                            .setMessage("无广告！"));
                }
            }

            @Override
            public void onAdExposed() {
                Logger.d(TAG, "onAdExposed");
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                Logger.d(TAG, "onAdExposeFailed" + adError.getErrorMessage());
                if (adInteractionListener != null) {
                    // Exposure failure goes to the show listener rather than the load listener,
                    // with outward code 50007 and the SDK's own code and message kept.
                    adInteractionListener.onRenderError(new AdErrorImpl()
                            .setConsumerType(getName())
                            .setConsumerErrCode(adError.getErrorCode())
                            .setConsumerErrMsg(adError.getErrorMessage())
                            .setErrorCode(50007)
                            .setMessage("渲染失败！"));
                }
            }

            @Override
            public void onAdClicked() {
                Logger.d(TAG, "onAdClicked");
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                // A close from the SDK is reported as onAdTimeOver, while a skip has its own
                // onAdSkip below, so the caller can tell the two apart.
                Logger.d(TAG, "onAdClosed");
                if (adInteractionListener != null) {
                    adInteractionListener.onAdTimeOver();
                }
            }

            @Override
            public void onAdSkipped() {
                Logger.d(TAG, "onAdSkipped");
                if (adInteractionListener != null) {
                    adInteractionListener.onAdSkip();
                }
            }
        });
        // Called last, once the field and the callback above are set up.
        ubixSplash.loadAd();
    }

    /**
     * Consumer name used in this loader's errors and returned by getConsumer. It is the same
     * string the interstitial loader uses.
     */
    private String getName() {
        return "ubix_non_agg";
    }
}
