/*
 * Passes the result of a full-screen video load back to its InterstitialAdLoader. Errors go to
 * callFailed. A loaded ad is stored on the loader, priced from its media extra info when bidding,
 * and then reported through callSuccess with the loader's ecpm.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {

    private final InterstitialAdLoader loader;

    InterstitialAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        loader.callFailed(errorCode, errorMsg);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        loader.fullScreenVideoAd = ad;
        if (loader.isBid()) {
            if (null != loader.fullScreenVideoAd && null != loader.fullScreenVideoAd.getMediaExtraInfo()) {
                loader.ecpm = BiddingHelper.parsePrice(loader.fullScreenVideoAd.getMediaExtraInfo());
            }
        }
        loader.callSuccess(loader.ecpm);
    }

    /**
     * Both cache callbacks are no-ops, so success is signalled at load time and not when the video
     * is cached.
     */
    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }
}
