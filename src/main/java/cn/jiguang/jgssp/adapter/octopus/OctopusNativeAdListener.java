/*
 * Adapts the Octopus native listener to the framework loader. A failure forwards its code with a
 * fixed no-fill message. A load wraps the single NativeAdResponse in an OctopusNativeInfo, sizes
 * it from the request's extra data, prices it from the response and reports it as a one-item list.
 */
package cn.jiguang.jgssp.adapter.octopus;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.adapter.octopus.bean.OctopusNativeInfo;
import cn.jiguang.jgssp.util.ADJgDisplayUtil;

import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;

import java.util.ArrayList;
import java.util.List;

class OctopusNativeAdListener implements NativeAdListener {

    final NativeAdLoader loader;
    final ADExtraData extraData;

    OctopusNativeAdListener(NativeAdLoader loader, ADExtraData extraData) {
        this.loader = loader;
        this.extraData = extraData;
    }

    @Override
    public void onAdFailed(int i) {
        loader.callFailed(i, "没有广告填充，详情请查询错误码");
    }

    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
        // With no response or no native listener the callback ends silently, so neither success
        // nor failure is reported.
        if (nativeAdResponse == null || loader.nativeListener == null) return;
        // Width -1 and height -2 remain unless extraData gives a positive pixel size, which is
        // then converted to dp. The raw pixel width is still passed to the response even when it
        // is zero or negative.
        int adWidth = -1;
        int adHeight = -2;
        if (extraData != null) {
            nativeAdResponse.setAdWidth(extraData.getAdWidth());
            if (extraData.getAdWidth() > 0) {
                adWidth = ADJgDisplayUtil.px2dp(extraData.getAdWidth());
            }
            if (extraData.getAdHeight() > 0) {
                adHeight = ADJgDisplayUtil.px2dp(extraData.getAdHeight());
            }
        }


        List<ADBaseNativeInfo> list = new ArrayList<>();
        ADBaseNativeInfo adxNativeInfo = new OctopusNativeInfo(nativeAdResponse, adWidth, adHeight, loader.nativeListener);
        adxNativeInfo.setEcpm(nativeAdResponse.getPrice());
        list.add(adxNativeInfo);
        loader.callSuccess(list);
    }
}
