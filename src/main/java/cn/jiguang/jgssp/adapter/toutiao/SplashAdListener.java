/*
 * Receives the splash load outcome for SplashAdLoader. A loaded ad is stored in splashAd, priced
 * when bidding, and reported through callSuccess with the loader's ecpm. A load failure is
 * reported with the error's code and message.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

class SplashAdListener implements TTAdNative.CSJSplashAdListener {

    private final SplashAdLoader loader;

    SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        loader.splashAd = ad;
        if (loader.isBid()) {
            if (null != ad && null != ad.getMediaExtraInfo()) {
                loader.ecpm = BiddingHelper.parsePrice(ad.getMediaExtraInfo());
            }
        }
        loader.callSuccess(loader.ecpm);
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        if (error != null) {
            loader.callFailed(error.getCode(), error.getMsg());
        }
    }

    /**
     * Render success and failure are ignored; only load outcomes reach the loader.
     */
    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {

    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {

    }
}
