/*
 * Registers the youtui ad network with the aggregator. It reports the network SDK version and the
 * supported aggregator versions, hands out a loader per ad type, and initialises the network SDK
 * once. A static flag guards initialisation, so repeat calls return immediately after success. A
 * null platform or a failed check leaves the flag false, so a later call can retry.
 */
package cn.jiguang.jgssp.adapter.youtui;

import android.util.Log;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterIniter;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterSetting;
import cn.jiguang.jgssp.ad.data.ADSuyiPlatform;
import cn.jiguang.jgssp.adapter.youtui.loader.SplashAdLoader;
import cn.jiguang.jgssp.bid.ADSuyiBidType;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;

import java.util.Arrays;
import java.util.List;

public class ADSuyiIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting, ADSuyiBidType {

    public static final String PLATFORM = "youtui";

    /**
     * Static, so it is shared by all instances, and it is set only after SAAllianceAdSdk.init
     * returns.
     */
    private static boolean inited = false;

    /**
     * 支持的adsuyi sdk版本号
     */
    private static final String[] SUPPORT_ADJG_SDK_VERSIONS = new String[]{"3.9.9.12256"};


    @Override
    public String getAdapterVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        // Arrays.asList returns a fixed-size list backed by the array.
        return Arrays.asList(SUPPORT_ADJG_SDK_VERSIONS);
    }

    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String adType) {

        // Only "splashad" is recognised, and a new loader is built each call. Any other type gets
        // null.
        if ("splashad".equals(adType)) {
            return new SplashAdLoader();
        }
        return null;
    }

    @Override
    public void init(ADSuyiPlatform adSuyiPlatform, ADSuyiAdapterIniterExtParams extParams) {
        if (inited) {
            return;
        }
        if (adSuyiPlatform == null || !adSuyiPlatform.check()) {
            return;
        }
        Log.e("AD_SDK", "init: 111");
        // The OAID is read from ADJgSdk at init time and passed in as a custom value.
        SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder()
                .setDebug(true)
                .setCustomOaid(ADJgSdk.getInstance().getOAID())
                .build();
        SAAllianceAdSdk.init(adSuyiPlatform.getAppId(), ADJgSdk.getInstance().getContext(), params);
        inited = true;
    }

    @Override
    public boolean inited() {
        return inited;
    }


    @Override
    public int getBidType() {
        return 1;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {

    }


}
