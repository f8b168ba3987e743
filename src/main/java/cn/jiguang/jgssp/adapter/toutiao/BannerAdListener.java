/*
 * Relays the result of a banner express-ad load to its BannerAdLoader. Errors go straight to
 * callFailed. A successful load keeps only the first ad, prices it when the loader is bidding, and
 * reports success with the loader's ecpm.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class BannerAdListener implements TTAdNative.NativeExpressAdListener {
    private final BannerAdLoader loader;

    BannerAdListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        loader.callFailed(errorCode, errorMsg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0) {
            loader.expressAd = ads.get(0);
            // Outside bidding, or when the ad has no media extra info, ecpm keeps whatever value
            // the loader already holds. A null or empty list fails with code -20110.
            if (loader.isBid()) {
                if (null != loader.expressAd && null != loader.expressAd.getMediaExtraInfo()) {
                    loader.ecpm = BiddingHelper.parsePrice(loader.expressAd.getMediaExtraInfo());
                }
            }
            loader.callSuccess(loader.ecpm);
        } else {
            loader.callFailed(-20110, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
        }
    }
}
