/*
 * Stores the loaded reward video on the RewardVodAdLoader and prices it from its media extra info
 * when the loader is bidding. It then reports success with the loader's ecpm. Errors pass to
 * callFailed.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import cn.jiguang.jgssp.adapter.toutiao.helper.BiddingHelper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVodAdListener implements TTAdNative.RewardVideoAdListener {

    private final RewardVodAdLoader loader;

    RewardVodAdListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        loader.callFailed(errorCode, errorMsg);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        loader.rewardVideoAd = ad;
        if (loader.isBid()) {
            if (null != loader.rewardVideoAd && null != loader.rewardVideoAd.getMediaExtraInfo()) {
                loader.ecpm = BiddingHelper.parsePrice(loader.rewardVideoAd.getMediaExtraInfo());
            }
        }
        loader.callSuccess(loader.ecpm);
    }

    @Override
    public void onRewardVideoCached() {
    }

    /**
     * Only the overload that receives the ad forwards the cache event, as callVideoCache; the
     * no-argument overload does nothing.
     */
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        loader.callVideoCache();
    }
}
