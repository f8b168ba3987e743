/*
 * Connects the ixvovo FanTi ad SDK to PtgAdNative under the name "youku" and offers splash ads
 * only; every other format answers with a code-10 not-supported error. Initialization runs on an
 * IO thread and needs an Application context. It builds a FanTiAppConfig from the host's app id,
 * app name and debug flag, plus an AbsCustomControl that forwards the host's privacy choices.
 * loadSplashAd starts initialization, then needs FanTiAdSdk.hasInit() before it delegates to
 * YkSplashADLoader; otherwise it fails with 50006.
 */
package com.torvalia.yk.provider;

import android.app.Application;
import android.content.Context;

import com.ixvovo.openadsdk.api.AbsCustomControl;
import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.AdErrorBuilder;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.yk.loader.YkSplashADLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class YkProvider implements PtgAdNative {
    private final String TAG = "YkProviderTag";

    /**
     * True while an init task is scheduled or running. The task clears it at its end, whether
     * initialize succeeded or threw.
     */
    private final AtomicBoolean initializing = new AtomicBoolean();

    /**
     * Reads the controller once and captures it, so the returned control never sees a controller
     * set on the config later. With no controller, the boolean permissions fall back to the
     * AbsCustomControl defaults and the identifier getters return null.
     */
    private AbsCustomControl buildCustomControl() {
        PtgCustomController customController = PtgAdSdk.getConfig().getPtgCustomController();
        return new AbsCustomControl() {

            @Override
            public boolean isCanUseLocation() {
                if (customController != null) {
                    return customController.isAllowSDKObtainLocation();
                }
                return super.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                if (customController != null) {
                    return customController.isAllowSDKObtainPhoneInfo();
                }
                return super.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseIpAddress() {
                if (customController != null) {
                    return customController.isAllowSDKObtainIp();
                }
                return super.isCanUseIpAddress();
            }

            @Override
            public String getDevImei() {
                if (customController != null) {
                    return customController.getMediaDeviceImei();
                }
                return null;
            }

            @Override
            public String getOaid() {
                if (customController != null) {
                    return customController.getMediaDeviceOaId();
                }
                return null;
            }

            @Override
            public String getAndroidId() {
                if (customController != null) {
                    return customController.getMediaAndroidId();
                }
                return null;
            }

            @Override
            public boolean isCanUseAndroidId() {
                if (customController != null) {
                    return customController.isAllowSDKObtainAndroidId();
                }
                return super.isCanUseAndroidId();
            }

            @Override
            public String getMacAddress() {
                if (customController != null) {
                    return customController.getMediaMacAddress();
                }
                return null;
            }

            @Override
            public boolean isCanUseAppList() {
                if (customController != null) {
                    return customController.isAllowSDKInstallList();
                }
                return super.isCanUseAppList();
            }

            @Override
            public boolean isCanUseMacAddress() {
                if (customController != null) {
                    return customController.isAllowSDKObtainMacAddress();
                }
                return super.isCanUseMacAddress();
            }

            @Override
            public boolean isCanUseOaid() {
                if (customController != null) {
                    return customController.isAllowSDKObtainOaId();
                }
                return super.isCanUseOaid();
            }

            @Override
            public boolean isCanUsePersonalAds() {
                // Unlike the other overrides, this reads the config on every call and ignores the
                // controller.
                return PtgAdSdk.getConfig().isPersonalRecommend();
            }
        };
    }


    /**
     * Does nothing, and raises no error, when an init task is pending, the SDK already reports
     * init, or the context is not an Application. So a non-Application context passed to
     * loadSplashAd never starts initialization.
     */
    private void checkAndInit(Context context) {
        if (initializing.get()) return;
        if (!FanTiAdSdk.hasInit() && context instanceof Application) {
            initializing.set(true);
            ThreadUtils.runIO(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.d(TAG, "[Init] int " + getName() + " init");
                        String appId = PtgAdSdk.getConfig().getAppId(getName());
                        String appName = PtgAdSdk.getConfig().getAppName();
                        boolean isDebug = PtgAdSdk.getConfig().isDebug();
                        FanTiAppConfig.Builder builder = new FanTiAppConfig.Builder(appId, appName, buildCustomControl());
                        builder.debug(isDebug);
                        FanTiAppConfig build = builder.build();
                        FanTiAdSdk.initialize((Application) context, build);
                        Logger.d(TAG, "[Init] int " + getName() + " success");
                    } catch (Exception e) {
                        Logger.e(TAG, getName() + " provider 初始化失败 " + e.getMessage());
                    }
                    // Sits after the try/catch so that an exception from building the config or
                    // from initialize still clears the flag and lets a later call retry.
                    initializing.set(false);
                }
            });
        }
    }

    /**
     * Checks only the host context, not the app id, so an empty app id reaches
     * FanTiAppConfig.Builder as it is.
     */
    private boolean checkInitConditions() {
        return PtgAdSdk.getContext() != null;
    }


    /**
     * For example, the banner call produces "(YkProviderTag loadBannerExpressAdyouku) is not
     * support".
     */
    private void notSupportCallback(String log, AdSlot slot, Error adListener) {
        if (adListener != null) {
            adListener.onError(new AdErrorBuilder(slot)
                    .what(10)
                    .errMsg("(" + log + getName() + ") is not support")
                    .build());
        }
    }

    @Override
    public void init(Context context) {
        if (!checkInitConditions()) return;
        checkAndInit(context);
    }

    @Override
    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener adListener) {
        notSupportCallback(TAG + " loadBannerExpressAd", slot, adListener);
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot slot, NativeExpressAdListener adListener) {
        notSupportCallback(TAG + " loadDrawExpressAd", slot, adListener);
    }

    @Override
    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener adListener) {
        notSupportCallback(TAG + " loadInteractionExpressAd", slot, adListener);
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener adListener) {
        notSupportCallback(TAG + " loadNativeExpressAd", slot, adListener);
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener adListener) {
        notSupportCallback(TAG + " loadRewardVideoAd", slot, adListener);
    }

    @Override
    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener adListener) {
        checkAndInit(context);

        // checkAndInit only schedules the work, so on the first call hasInit can still be false
        // here. The listener then gets 50006 tagged with the provider name; later calls pass this
        // check once initialization has finished.
        if (!FanTiAdSdk.hasInit()) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(50006, "消耗源未初始化").setConsumerType(getName()));
            }
            return;
        }
        try {
            YkSplashADLoader ykSplashADLoader = new YkSplashADLoader();
            ykSplashADLoader.loadSplashAd(context, slot, adListener, 300);
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onError(new AdErrorImpl(-1, e.getMessage()));
            }
        }
    }

    @Override
    public String getName() {
        // Key for this provider's app id in the host config; it also tags the 50006 error.
        return "youku";
    }
}
