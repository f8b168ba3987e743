/*
 * Requests a UBiX banner through UBiXBannerManager and hands it to the SDK as a
 * PtgNativeExpressAd, forwarding exposure, click, close and render events. loadBannerAd checks the
 * context, builds a container and an AdSize from the slot, registers a UBiXBannerAdListener and
 * starts the request. On success the ad is checked for validity and against the slot's floor price
 * before adLoaded delivers the wrapper. The manager, container and interaction listener are fields
 * shared by the callbacks and the wrapper, so a second load on one loader replaces them.
 */
package com.torvalia.ubix.loader;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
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
import com.torvalia.ubix.beans.UbixBannerAdvertInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.banner.UBiXBannerAdListener;
import com.ubix.ssp.open.banner.UBiXBannerManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.List;
import java.util.Map;

public class UbixBannerAdLoader {
    /**
     * Set by each load and set to null when the price is below the floor; the callbacks, adLoaded
     * and the wrapper all read it.
     */
    private UBiXBannerManager bannerManager;
    /**
     * Supplied through the wrapper's setExpressInteractionListener and cleared by its destroy;
     * exposure, click, close and render events are forwarded only while it is set, so earlier
     * events are dropped.
     */
    private PtgNativeExpressAd.AdInteractionListener adInteractionListener;
    /**
     * Returned as the express view from delivery onward, but it is empty until render adds the
     * banner view.
     */
    private FrameLayout advertContainer;

    public void loadBannerAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener adListener) {
        // A null context reports error 50003 and returns before any field is set.
        if (!checkRequirement(context, adListener)) return;
        advertContainer = new FrameLayout(context);
        advertContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The accepted sizes are truncated to int, so 320.7 becomes 320.
        int width = (int) slot.getExpressViewAcceptedWidth();
        int height = (int) slot.getExpressViewAcceptedHeight();
        // Non-positive sizes become layout constants: 0 x 0 becomes MATCH_PARENT by WRAP_CONTENT,
        // and 320 x 0 becomes 320 by WRAP_CONTENT.
        width = width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        height = height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        // Both constants are negative, so the fallback branch runs only when both sides were
        // replaced above, and it then passes the same two constants; 0 x 0 yields
        // AdSize(MATCH_PARENT, WRAP_CONTENT) either way.
        final AdSize adSize = (width > 0 || height > 0) ? new AdSize(width, height) : new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerManager = UBiXAdManager.createBannerAd();
        // Registers the listener with the slot's code id; no request is sent until loadAd below.
        bannerManager.loadBannerAd(context, slot.getCodeId(), adSize, new UBiXBannerAdListener() {
            @Override
            public void onAdLoadSucceed() {
                Logger.d(TAG, "onAdLoadSucceed");
                // The shared field is set to null in the shown code only by the floor-price branch
                // below; a null manager is reported as code 10000.
                if (bannerManager == null) {
                    if (adListener != null)
                        adListener.onError(new AdErrorImpl().setConsumerType(getName()).setErrorCode(10000).setMessage("无广告！"));
                    return;
                }
                // An invalid ad is reported with code 50009 and is not delivered.
                if (!bannerManager.isValid()) {
                    if (adListener != null)
                        adListener.onError(new AdErrorImpl().setConsumerType(getName()).setErrorCode(50009).setMessage("广告资源异常！"));
                    return;
                }
                // A floor of 0 or less skips the check. With a floor of 100, a price of 80 is
                // rejected with code 50024 and the manager is dropped, while 100 passes because
                // only a strictly lower price fails.
                if (slot.getBasePrice() > 0) {
                    if (bannerManager.getPrice() < slot.getBasePrice()) {
                        bannerManager = null;
                        if (adListener != null) {
                            adListener.onError(new AdErrorImpl().setConsumerType(getName()).setErrorCode(50024).setMessage("广告价格低于底价！"));
                        }
                    } else {
                        adLoaded(slot, adListener);
                    }
                } else {
                    adLoaded(slot, adListener);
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
                    adInteractionListener.onAdDismiss();
                }
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                Logger.d(TAG, "onAdLoadFailed "+adError.getErrorMessage());
                // The UBiX code and message are kept as consumer fields, while the SDK-level code
                // is the generic 10000.
                if (adListener != null)
                    adListener.onError(new AdErrorImpl().setConsumerType(getName())
                            .setConsumerErrCode(adError.getErrorCode())
                            .setConsumerErrMsg(adError.getErrorMessage())
                            .setErrorCode(10000).setMessage("无广告！"));
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                Logger.d(TAG, "onAdExposeFailed");
                if (adInteractionListener != null) {
                    // An exposure failure is reported to the SDK as a render failure with code
                    // 50007.
                    adInteractionListener.onRenderFail(new AdErrorImpl().setConsumerType(getName())
                            .setConsumerErrCode(adError.getErrorCode())
                            .setConsumerErrMsg(adError.getErrorMessage())
                            .setErrorCode(50007).setMessage("渲染失败！"));
                }
            }
        });
        // Starts the request; the result arrives later through the listener registered above.
        bannerManager.loadAd();
    }

    private void adLoaded(AdSlot slot, PtgAdNative.NativeExpressAdListener adListener) {
        // Records the UBiX price on the slot's dispatch item, when there is one, before the ad is
        // delivered.
        if(slot.getDispatchPolicyCustomerItem() != null){
            slot.getDispatchPolicyCustomerItem().setConsumerPrice(bannerManager.getPrice());
        }
        if (adListener != null)
            adListener.onNativeExpressAdLoad(new PtgNativeExpressAd() {
                @Override
                public String getAdId() {
                    return "";
                }

                @Override
                public NativeAdvertData getAdvertData() {
                    // Builds a new data wrapper around the shared manager on each call.
                    return UbixBannerAdvertInfo.buildBannerAdData(bannerManager);
                }

                @Override
                public String getConsumer() {
                    return getName();
                }

                @Override
                public AdFilterAdapter getAdFilterAdapter() {
                    return null;
                }

                @Override
                public void destroy() {
                    // Clearing the listener stops further forwarding of UBiX events; the manager
                    // field keeps its reference after destroy.
                    adInteractionListener = null;
                    if (bannerManager != null) {
                        bannerManager.destroy();
                    }
                }

                @Override
                public NativeAdvertExtraInfo getExtraInfo() {
                    return null;
                }

                @Override
                public List<PtgFilterWord> getFilterWords() {
                    return null;
                }

                @Override
                public View getExpressAdView() {
                    // Returns the container created at load, which stays empty until render adds
                    // the banner view.
                    return advertContainer;
                }

                @Override
                public int getImageMode() {
                    return 0;
                }

                @Override
                public int getInteractionType() {
                    return -1;
                }

                @Override
                public Map<String, Object> getMediaExtraInfo() {
                    return null;
                }

                @Override
                public boolean isReady() {
                    return bannerManager.isValid();
                }

                @Override
                public boolean isSelfRender() {
                    return false;
                }

                @Override
                public void notifyBidLoss(AdBidLossReason adLossBidWinPrice) {

                }

                @Override
                public void notifyBidWin(double v, double v1) {

                }

                @Override
                public void render() {
                    if (advertContainer == null || bannerManager == null) return;
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    fl.gravity = Gravity.CENTER_HORIZONTAL;
                    // Removing earlier children lets render run again without stacking banner
                    // views; the banner is centred horizontally at full width and wrapped height.
                    advertContainer.removeAllViews();
                    advertContainer.addView(bannerManager.getBannerView(), fl);
                    if (adInteractionListener != null) {
                        adInteractionListener.onRenderSuccess(advertContainer);
                    }
                }

                @Override
                public void render(View subView) {

                }

                @Override
                public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {

                }

                @Override
                public void setCanInterruptVideoPlay(boolean b) {

                }

                @Override
                public void setDownloadListener(PtgAppDownloadListener ptgAppDownloadListener) {

                }

                @Override
                public void setExpressInteractionListener(PtgNativeExpressAd.AdInteractionListener expressAdInteractionListener) {
                    // Only this overload stores the listener; the ExpressAdInteractionListener
                    // overload below ignores its argument.
                    adInteractionListener = expressAdInteractionListener;
                }

                @Override
                public void setExpressInteractionListener(ExpressAdInteractionListener expressAdInteractionListener) {

                }

                @Override
                public void setSlideIntervalTime(int i) {

                }

                @Override
                public void setVideoAdListener(ExpressVideoAdListener expressVideoAdListener) {

                }

                @Override
                public void showInteractionExpressAd(Activity activity) {

                }
            });
    }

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
        // Used as the consumer type in every error and as the wrapper's consumer name.
        return "ubix_non_agg";
    }

    private final String TAG = "UbixBannerAdLoaderTag";
}
