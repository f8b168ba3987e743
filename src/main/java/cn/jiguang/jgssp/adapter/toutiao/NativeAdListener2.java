/*
 * Turns a batch of loaded native express ads into ExpressNativeInfo wrappers for a NativeAdLoader,
 * sizing each one with the context, width and height given at construction. Each wrapper is
 * appended to the loader's expressAdList, and after the loop the whole list goes to callSuccess in
 * one call. Load errors go straight to callFailed.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.toutiao.ad.ExpressNativeInfo;
import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class NativeAdListener2 implements TTAdNative.NativeExpressAdListener {

    private final NativeAdLoader loader;
    private final Context context;
    private final int width;
    private final int height;

    NativeAdListener2(NativeAdLoader loader, Context context, int width, int height) {
        this.loader = loader;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null) {
            for (int i = 0; i < ads.size(); i++) {
                ADBaseNativeInfo<TTNativeExpressAd> wrapper = new ExpressNativeInfo(ads.get(i), context, width, height);
                // The price is set only when both the ad and its media extra info exist: bidding
                // loaders get the parsed price, and others get 0.
                if (null != ads.get(i) && null != ads.get(i).getMediaExtraInfo()) {
                    wrapper.setEcpm(loader.isBid() ? BiddingHelper.parsePrice(ads.get(i).getMediaExtraInfo()) : 0);
                }
                loader.expressAdList.add(wrapper);
            }
            loader.callSuccess(loader.expressAdList);
        }
    }
}
