/*
 * Keeps a process-wide flag so the ad SDK is initialised at most once through init, and makes
 * getAdManager refuse to return the manager before that. Order matters: init must run before any
 * getAdManager call, for example before a TTBannerAdHelper is constructed, or a RuntimeException
 * is thrown.
 */
package com.allalix.hfs.ttad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.utils.ThirdInitUtils;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set right after TTAdSdk.init is called, not in the success callback, so it records that
     * initialisation was started rather than that it succeeded.
     */
    private static boolean sInit;

    public static TTAdManager getAdManager() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private static void initSdk(Context context) {
        if (!sInit) {
            // The app's pre-init hook runs before the SDK, and only on the first pass through the
            // guard.
            ThirdInitUtils.initBeforeTTAd();
            TTAdSdk.init(context, buildConfig(context),new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int i, String s) {
                    String message = "fail:  code = " + i + " msg = " + s;
                }
            });
            sInit = true;
        }
    }

    public static void init(Context context) {
        initSdk(context);
    }

    //网盟广告sdk的初始化配置
    private static TTAdConfig buildConfig(Context context) {
        String csjAppId= HfsApp.getInstance().getCsjAppId();
        // The app id is read from HfsApp when the config is built; texture view, notifications and
        // multi-process support are turned on and debug output is off.
        return new TTAdConfig.Builder().appId(csjAppId).useTextureView(true).allowShowNotify(true).debug(false).supportMultiProcess(true).needClearTaskReset().build();
    }
}
