/*
 * Forwards the show, click, close and completion events of a playing reward video to the
 * RewardVodAdLoader. It turns the reward-arrived event into a callReward payload. Video errors,
 * reward verification and skips are ignored.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;

class RewardVodInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    private final RewardVodAdLoader loader;

    RewardVodInteractionListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
        // The map is built only when the loader has an ad listener. Its keys are isRewardValid,
        // rewardType and extraInfo, and the Bundle is passed on as the same object.
        if (loader.getAdListener() != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("isRewardValid", isRewardValid);
            data.put("rewardType", rewardType);
            data.put("extraInfo", bundle);
            loader.callReward(data);
        }
    }

    @Override
    public void onSkippedVideo() {

    }
}
