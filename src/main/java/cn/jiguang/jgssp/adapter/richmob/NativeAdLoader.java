/*
 * Loads native express ads through AdSdkNative and reports them to the framework native loader as
 * NativeExpressInfo objects that all share that one AdSdkNative. The list built on success is kept
 * in a field. Later render, exposure, click and close callbacks carry no ad reference, so they are
 * routed to the first entry of that list. Any exception thrown while setting up or starting the
 * load is reported as ERROR_NO_AD with the exception's message.
 */
package cn.jiguang.jgssp.adapter.richmob;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADNativeLoader;

import com.wj.mobads.AdSdkNative;
import com.wj.mobads.listener.OnAdSdkNativeListener;
import com.wj.mobads.manager.center.nati.AdNativeExpress;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.utils.ScreenUtil;
import com.wj.mobads.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    private AdSdkNative nativeAd;
    /**
     * Null until the first success callback, and each success replaces it with a new list.
     */
    private List<NativeExpressInfo> mNativeExpressInfos;

    @Override
    public void adapterLoadExpressAd(Context activity, String posId, ADExtraData extra) {
        try {
            if (!(activity instanceof Activity)) {
                callFailed(RichmobCustomConstant.ERROR_PARAM, "请传入Activity对象");
                return;
            }
            Activity atx = (Activity) activity;

            // With no positive size in the extra data, width falls back to the screen width and
            // height to 0; for example, adWidth 0 with a screen width reading 1080 requests 1080
            // by 0. A null extra throws here and ends in the catch block below.
            int screenWidth = ScreenUtil.getScreenWidthC(activity);
            int realWidth = extra.getAdWidth() > 0 ? extra.getAdWidth() : screenWidth;
            int realHeight = extra.getAdHeight() > 0 ? extra.getAdHeight() : 0;
            nativeAd = new AdSdkNative(atx, posId, new OnAdSdkNativeListener() {
                @Override
                public void onAdSucceed(List<AdNativeExpress> nativeExpress) {
                    mNativeExpressInfos = new ArrayList<>();
                    // A null or empty result still leads to callSuccess with an empty list.
                    if (nativeExpress != null && nativeExpress.size() > 0) {
                        for (int i = 0; i < nativeExpress.size(); i++) {
                            NativeExpressInfo baseNativeInfo = new NativeExpressInfo(nativeExpress.get(i), nativeAd);
                            // When bidding, the ECPM text is parsed for each ad. The first parse
                            // failure reports ERROR_ECPM and returns, so success is never reported
                            // and the list stays partly filled.
                            if (isBid()) {
                                try {
                                    // The price is read from nativeAd rather than from the
                                    // individual item, so every entry gets the same value.
                                    baseNativeInfo.setEcpm(Integer.parseInt(nativeAd.getECPM()));
                                } catch (Exception e) {
                                    callFailed(RichmobCustomConstant.ERROR_ECPM, "获取ecpm异常");
                                    return;
                                }
                            }
                            mNativeExpressInfos.add(baseNativeInfo);
                        }
                    }

                    callSuccess(mNativeExpressInfos);
                }

                @Override
                public void onAdRenderSuccess() {

                }

                @Override
                public void onAdRenderFailed() {
                    // This callback and the exposure, click and close callbacks below act on the
                    // first stored info only. With no list yet, or an empty one, the event is
                    // dropped.
                    if (!CollectionUtils.isEmpty(mNativeExpressInfos)) {
                        ADBaseNativeInfo nativeInfo = mNativeExpressInfos.get(0);
                        if (nativeInfo != null) {
                            nativeInfo.callRenderFailed(RichmobCustomConstant.ERROR_RENDER, "onAdRenderFailed");
                        }
                    }
                }

                @Override
                public void onAdExposure() {
                    if (!CollectionUtils.isEmpty(mNativeExpressInfos)) {
                        ADBaseNativeInfo nativeInfo = mNativeExpressInfos.get(0);
                        if (nativeInfo != null) {
                            nativeInfo.callExpose();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    if (!CollectionUtils.isEmpty(mNativeExpressInfos)) {
                        ADBaseNativeInfo nativeInfo = mNativeExpressInfos.get(0);
                        if (nativeInfo != null) {
                            nativeInfo.callClick();
                        }
                    }
                }

                @Override
                public void onAdClose() {
                    if (!CollectionUtils.isEmpty(mNativeExpressInfos)) {
                        ADBaseNativeInfo nativeInfo = mNativeExpressInfos.get(0);
                        if (nativeInfo != null) {
                            nativeInfo.callClose();
                        }
                    }
                }

                @Override
                public void onAdFailed(AdError adError) {
                    callFailed(RichmobCustomConstant.ERROR_NO_AD, adError.msg);
                }
            });
            nativeAd.setViewAcceptedSize(realWidth, realHeight);

            nativeAd.load();
        } catch (Exception e) {
            callFailed(RichmobCustomConstant.ERROR_NO_AD, e.getMessage());
        }

    }
}
