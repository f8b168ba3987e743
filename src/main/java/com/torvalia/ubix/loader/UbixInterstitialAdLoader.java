/*
 * Loads one interstitial ad through the UBiX SDK and hands it to the caller wrapped as a
 * PtgInteractionAd. loadInteractionExpressAd checks the context and either reuses a still-valid
 * manager or creates a new one. For a new manager, the SDK's success callback applies the slot's
 * floor price before adLoaded builds the wrapper. The loader, the SDK callbacks and every wrapper
 * share the interstitialManager and adInteractionListener fields. So a later load replaces the
 * manager that earlier wrappers show and destroy, and show events reach only the listener most
 * recently set through any wrapper.
 */
package com.torvalia.ubix.loader;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdBidLossReason;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ubix.beans.UbixInterstitialAdvertInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class UbixInterstitialAdLoader {
    private final String TAG = "UbixInterstitialAdLoaderTag";
    /**
     * Current SDK manager. It is null before the first load, after a below-floor rejection and
     * after a wrapper's destroy, which is why the wrapper's show, ready and destroy methods check
     * it first.
     */
    private UBiXInterstitialManager interstitialManager;

    /**
     * Set only through a wrapper's setAdInteractionListener and read by the SDK show callbacks.
     * Until a caller sets it, exposure, click and close events are logged and otherwise dropped.
     */
    private PtgInteractionAd.AdInteractionListener adInteractionListener;

    /**
     * Copies the manager's price onto the slot's dispatch item, when the slot has one, then passes
     * a new wrapper to listener.onInteractionAdLoad. It reads interstitialManager without a null
     * check, so it must run while that field is set, as both callers ensure before calling.
     */
    private void adLoaded(final AdSlot adSlot, final PtgAdNative.InteractionExpressAdListener listener) {
        if (adSlot.getDispatchPolicyCustomerItem() != null) {
            adSlot.getDispatchPolicyCustomerItem().setConsumerPrice(interstitialManager.getPrice());
        }
        if (listener != null) {
            listener.onInteractionAdLoad(new PtgInteractionAd() {

                @Override
                public void showInteractionAd(Activity activity) {
                    if (interstitialManager != null) {
                        interstitialManager.showAd(activity);
                    }
                }

                @Override
                public NativeAdvertData getAdvertData() {
                    // Passes whatever the field holds at call time, which is null once destroy has
                    // run.
                    return UbixInterstitialAdvertInfo.buildBannerAdData(interstitialManager);
                }

                @Override
                public void setAdInteractionListener(AdInteractionListener listener) {
                    // Writes the loader-wide field rather than one per wrapper, so the callbacks
                    // registered in loadInteractionExpressAd deliver their events to this
                    // listener.
                    adInteractionListener = listener;
                }

                @Override
                public boolean isReady() {
                    if (interstitialManager != null) {
                        return interstitialManager.isValid();
                    }
                    return false;
                }

                @Override
                public void destroy() {
                    // Destroying and clearing the field means the next load cannot take the reuse
                    // shortcut and creates a fresh manager.
                    if (interstitialManager != null) {
                        interstitialManager.destroy();
                        interstitialManager = null;
                    }
                    adInteractionListener = null;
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
                public void closureInterstitialAd() {

                }

                @Override
                public int getInteractionType() {
                    return -1;
                }

                @Override
                public Map<String, Object> getMediaExtraInfo() {
                    return null;
                }
            });
        }
    }

    /**
     * Only a null context fails. The listener, if any, gets code 50003 with the consumer name in
     * the message, and false stops the load.
     */
    private boolean checkRequirement(Context context, PtgAdNative.InteractionExpressAdListener adListener) {
        if (context == null) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(50003, getName() + " 上下文异常!"));
            }
            return false;
        }
        return true;
    }

    public void loadInteractionExpressAd(Context context, final AdSlot adSlot, final PtgAdNative.InteractionExpressAdListener listener) {
        if (!checkRequirement(context, listener))
            return;
        // A still-valid manager from an earlier load makes this call return at once. The listener
        // then receives that loaded ad through onInteractionAdLoad.
        if (interstitialManager != null && interstitialManager.isValid()) {
            adLoaded(adSlot, listener);
            return;
        }
        // Assigned to the field before loadInterstitialAd, because the callbacks below read the
        // field at event time rather than a local copy.
        interstitialManager = UBiXAdManager.createInterstitialAd();
        interstitialManager.loadInterstitialAd(context, adSlot.getCodeId(), new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                // The field can be cleared by a wrapper's destroy or a rejection before this
                // callback runs. In that case no wrapper is built and the load is reported as
                // failed with code 10000.
                if (interstitialManager == null) {
                    if (listener != null) {
                        listener.onError(new AdErrorImpl().setConsumerType(getName())
                                .setErrorCode(10000)
                                .setMessage("无广告！"));
                    }
                    return;
                }
                Logger.d(TAG, "onAdLoadSucceed");
                // Reject the ad when its price is below the slot's floor price
                if (adSlot.getBasePrice() > 0L) {
                    if (interstitialManager.getPrice() < adSlot.getBasePrice()) {
                        interstitialManager.destroy();
                        interstitialManager = null;
                        if (listener != null) {
                            listener.onError(new AdErrorImpl()
                                    .setConsumerType(getName())
                                    .setErrorCode(50024)
                                    .setMessage("广告价格低于底价！"));
                        }
                    } else {
                        adLoaded(adSlot, listener);
                    }
                } else {
                    adLoaded(adSlot, listener);
                }
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                // The SDK's own code and message are kept as consumer details, while the outward
                // code is 10000.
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
                Logger.d(TAG, "onAdExposeFailed");
                if (adInteractionListener != null) {
                    // Exposure failures go to the show listener's onRenderError with outward code
                    // 50007, not to the load listener, keeping the SDK's code and message.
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
                Logger.d(TAG, "onAdClosed");
                if (adInteractionListener != null) {
                    // A close from the SDK is reported to the caller as onAdDismiss.
                    adInteractionListener.onAdDismiss();
                }
            }
        });
        // Called last, after the field and the callback above are both in place.
        interstitialManager.loadAd();
    }

    /**
     * Fixed consumer name used as the consumer type in every error from this loader and returned
     * by the wrapper's getConsumer.
     */
    private String getName() {
        return "ubix_non_agg";
    }
}
