/*
 * Routes initialisation to the KsSdkManager singleton: the app ID and this initer are handed over
 * before init() is called, so the manager holds both when it starts. The personalisation switch
 * drives both KsAdSDK recommendation flags with one value, and client-side bidding is declared on.
 */
package cn.jiguang.jgssp.adapter.ksad;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.ADBaseIniter;
import cn.jiguang.jgssp.adapter.ksad.manager.KsSdkManager;
import cn.jiguang.jgssp.config.ADJgInitConfig;

import com.kwad.sdk.api.KsAdSDK;

public class ADSuyiIniter extends ADBaseIniter {

    @Override
    public void init(Context context, String appId, String appKey, ADJgInitConfig builder) {
        KsSdkManager.getInstance().setAppId(appId);
        KsSdkManager.getInstance().setIniter(this);
        KsSdkManager.getInstance().init();

    }

    @Override
    public void setPersonalizedAdEnabled(boolean personalized) {
        KsAdSDK.setPersonalRecommend(personalized);
        KsAdSDK.setProgrammaticRecommend(personalized);
    }

    @Override
    public String getAdapterVersion() {
        return "4.9.20.5.11261";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }
}
