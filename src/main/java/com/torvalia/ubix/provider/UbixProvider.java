/*
 * Connects the UBiX ad SDK to the host's PtgAdNative provider interface under the name
 * "ubix_non_agg". Each load method first checks that the host has a context and an app id for this
 * name. It then calls checkInit, which starts UBiX on an IO thread without waiting. Finally it
 * either hands the slot to a per-format loader (banner, interstitial, feed or splash) or reports
 * the format as not supported. Two AtomicBoolean flags, written by the calling thread and by the
 * launch callback, limit repeated launches.
 */
package com.torvalia.ubix.provider;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.AdErrorBuilder;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.model.AdLocation;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ubix.loader.UbixBannerAdLoader;
import com.torvalia.ubix.loader.UbixFeedAdLoader;
import com.torvalia.ubix.loader.UbixInterstitialAdLoader;
import com.torvalia.ubix.loader.UbixSplashAdLoader;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdLoadCallbackListener;
import com.ubix.ssp.open.UBiXAdPrivacyManager;
import com.ubix.ssp.open.UBiXAdSetting;
import com.ubix.ssp.open.UBiXInitManger;

import java.util.concurrent.atomic.AtomicBoolean;

public class UbixProvider implements PtgAdNative {

    private static final String TAG = "UbixProvider";

    /**
     * Set true by a successful launch callback and back to false by an error callback. The IO task
     * reads it to skip launching again.
     */
    private final AtomicBoolean hasInit = new AtomicBoolean();
    /**
     * Set when checkInit schedules a launch and cleared by either launch callback; while it is
     * true, checkInit returns at once.
     */
    private final AtomicBoolean initializing = new AtomicBoolean();

    /**
     * Returns null when the host has no controller, and that null goes straight into the settings
     * builder. Otherwise each isAllowSDK flag maps onto one setCanUse switch, and the identifiers
     * the host supplies are forwarded as given.
     */
    private UBiXAdPrivacyManager buildPrivacyManager(PtgCustomController customController) {
        if (customController == null) return null;
        boolean isCanUseLocation = customController.isAllowSDKObtainLocation();
        // Coordinates stay (0, 0) unless location is allowed and the host supplies one. If
        // location is allowed but getMediaLocation() returns null, (0, 0) is still sent with
        // canUseLocation true.
        double longitude = 0D;
        double latitude = 0D;
        if (isCanUseLocation) {
            AdLocation location = customController.getMediaLocation();
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
        UBiXAdPrivacyManager build = new UBiXAdPrivacyManager
                .Builder()
                .setCanUseLocation(isCanUseLocation)
                .setCanUseWifiState(customController.isAllowSDKObtainWifiState())
                .setCanUseWriteExternal(customController.isAllowSDKObtainWriteExternal())
                .setCanUseMacAddress(customController.isAllowSDKObtainMacAddress())
                .setCanUseOaid(customController.isAllowSDKObtainOaId())
                .setCanUsePhoneState(customController.isAllowSDKObtainPhoneInfo())
                .setCanGetAppList(customController.isAllowSDKInstallList())
                .setCanUseAndroidId(customController.isAllowSDKObtainAndroidId())
                .setLocation(longitude, latitude)
                .setAppList(customController.getMediaInstalledPackages())
                .setDevImei(customController.getMediaDeviceImei())
                .setDevOaid(customController.getMediaDeviceOaId())
                .setAndroidId(customController.getMediaAndroidId())
                .setMacAddress(customController.getMediaMacAddress())
                .setPersonalizedState(customController.getPersonalizedState())
                .setProgrammaticRecommendState(customController.getProgrammaticRecommendState())
                .build();
        return build;
    }

    /**
     * Builds the message from log plus the provider name. For example,
     * "UbixProviderloadDrawExpressAd" becomes "(UbixProviderloadDrawExpressAdubix_non_agg) is not
     * support", sent with code 10.
     */
    private void callErrorListener(String log, AdSlot slot, Error adListener) {
        if (adListener != null) {
            adListener.onError(new AdErrorBuilder(slot)
                    .what(10)
                    .errMsg("(" + log + getName() + ") is not support")
                    .build());
        }
    }


    /**
     * Returns true when the host has no context or no app id under getName(), and reports error
     * 50006 if a listener was given. Every public entry point calls it before touching UBiX.
     */
    private boolean checkInitConditionsFail(Error adListener) {
        String appId = PtgAdSdk.getConfig().getAppId(getName());
        if (PtgAdSdk.getContext() == null || TextUtils.isEmpty(appId)) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(50006, "UbixAppId 未初始化"));
            }
            return true;
        }
        return false;
    }

    /**
     * Only schedules the launch, so the load methods go on to their loaders before the launch
     * callback has necessarily arrived.
     */
    private void checkInit() {
        if (initializing.get()) return;
        initializing.set(true);
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                if (!hasInit.get()) {
                    String appId = PtgAdSdk.getConfig().getAppId(getName());
                    UBiXAdSetting build = new UBiXAdSetting.Builder()
                            .setUseTextureView(true)
                            .setPrivacyManager(buildPrivacyManager(PtgAdSdk.getConfig().getPtgCustomController()))
                            .build();
                    // An error callback leaves hasInit false and clears initializing, so a later
                    // checkInit can try again.
                    UBiXInitManger.getInstance(PtgAdSdk.getContext()).launchSDK(appId, build, new AdLoadCallbackListener() {
                        @Override
                        public void onError(AdError adError) {
                            hasInit.set(false);
                            initializing.set(false);
                        }

                        @Override
                        public void onSuccess() {
                            hasInit.set(true);
                            initializing.set(false);
                        }
                    });
                    Logger.d("init UbixProvider");
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        // Passes null so that a failed precondition at startup stays silent.
        if (checkInitConditionsFail(null)) return;

        checkInit();
    }

    @Override
    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener adListener) {
        if (checkInitConditionsFail(adListener)) return;
        checkInit();
        // Only exceptions thrown while creating the loader or starting the load are caught here;
        // they become error -1 carrying the exception message.
        try {
            UbixBannerAdLoader ubixBannerAdLoader = new UbixBannerAdLoader();
            ubixBannerAdLoader.loadBannerAd(context, slot, adListener);
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot slot, NativeExpressAdListener adListener) {
        if (checkInitConditionsFail(adListener)) return;
        checkInit();
        // Draw ads still go through the init checks and then always get the code-10 not-supported
        // error. Reward video below takes the same path.
        callErrorListener("UbixProviderloadDrawExpressAd", slot, adListener);
    }

    @Override
    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener adListener) {
        if (checkInitConditionsFail(adListener)) return;
        checkInit();

        try {
            UbixInterstitialAdLoader ubixInterstitialAdLoader = new UbixInterstitialAdLoader();
            ubixInterstitialAdLoader.loadInteractionExpressAd(context, slot, adListener);
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener adListener) {
        if (checkInitConditionsFail(adListener)) return;
        checkInit();
        try {
            UbixFeedAdLoader ubixFeedAdLoader = new UbixFeedAdLoader();
            ubixFeedAdLoader.loadNativeExpressAd(context, slot, adListener);
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener adListener) {
        if (checkInitConditionsFail(adListener)) return;
        checkInit();
        callErrorListener("UbixProviderloadRewardVideoAd", slot, adListener);
    }

    @Override
    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener adListener) {
        if (checkInitConditionsFail(adListener)) return;
        checkInit();
        try {
            UbixSplashAdLoader ubixSplashADLoader = new UbixSplashAdLoader();
            ubixSplashADLoader.loadSplashAd(context, slot, adListener);
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(-1, e.getMessage()));
            }
        }
    }

    @Override
    public String getName() {
        // Key for this provider's app id in the host config; it is also appended to not-supported
        // messages.
        return "ubix_non_agg";
    }
}
