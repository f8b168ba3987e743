/*
 * Loads and shows rewarded video ads from the ad SDK for the platform's reward loader.
 * adapterLoadAd stores the returned ad and reports success, with a price only when the platform
 * uses client bidding. adapterShow needs an Activity and a ready ad; it attaches the interaction
 * listener and then starts playback. Show, close, click, completion, error and reward-check events
 * are passed to the matching platform callbacks. adapterBiddingResult, adapterShow and
 * adapterRelease all act on the same stored ad, so each of them does nothing useful until a load
 * has succeeded.
 */
package cn.jiguang.jgssp.adapter.fancysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADRewardLoader;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardVodAdLoader extends ADRewardLoader {


    /**
     * Written by a successful load and read by show, bidding and release; null before a load and
     * after release.
     */
    private PtgRewardVideoAd tempPtgRewardVideoAd;

    @Override
    public void adapterBiddingResult(int resultCode, ArrayList<Double> otherBiddingEcpm) {
        PTGLogUtils.d("fancy adapterBiddingResult bidCode:" + resultCode);
        // A bidding result that arrives before any ad has loaded is dropped, and no win or loss is
        // sent.
        if (tempPtgRewardVideoAd == null) {
            return;
        }
        // Code 10009 sends a win with the competing prices; every other code sends a loss carrying
        // that code.
        if (resultCode == 10009) {
            BidPriceUtil.sendWin(tempPtgRewardVideoAd, otherBiddingEcpm);
        } else {
            BidPriceUtil.sendLoss(tempPtgRewardVideoAd, resultCode, otherBiddingEcpm);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String slotId, ADExtraData extraData) {
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .build();
        PTGLogUtils.d("fancy reward load:" + slotId);
        PtgAdSdk.get().loadRewardVideoAd(context, slot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                // A null error still fails the load, using the fixed code 10000.
                if (adError != null) {
                    PTGLogUtils.d("onNoAD errorCode = " + adError.getErrorCode() + " errorMessage = " + adError.getMessage());
                    callFailed(adError.getErrorCode(), adError.getMessage());
                } else {
                    callFailed(10000, "无广告！");
                }
            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
                // A null ad produces neither success nor failure on this path.
                if (ptgRewardVideoAd != null) {
                    tempPtgRewardVideoAd = ptgRewardVideoAd;
                    boolean isBidding = isBid();
                    PTGLogUtils.d("fancy onRewardVideoAdLoad, isClientBidding:" + isBidding);
                    // isBid decides whether the success carries a price. For example, an eCPM of
                    // -1 is clamped and reported as 0, and 350 is reported as 350 after being
                    // narrowed to int.
                    if (isBidding) {
                        long price = ptgRewardVideoAd.getEcpm();
                        if (price < 0) {
                            price = 0;
                        }
                        PTGLogUtils.d("fancy callSuccess ecpm:" + price);
                        callSuccess((int) price);
                    } else {
                        PTGLogUtils.d("fancy callSuccess");
                        callSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void adapterRelease() {
        // Because of the null check, release before a load or a second release does nothing.
        if (tempPtgRewardVideoAd != null) {
            tempPtgRewardVideoAd.destroy();
            tempPtgRewardVideoAd = null;
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Each failed precondition (a non-Activity context, no loaded ad, or an ad that is not
        // ready) reports through callVideoError with code 50007 and a message for that case.
        if ((context instanceof Activity)) {
            if (tempPtgRewardVideoAd != null) {
                if (tempPtgRewardVideoAd.isReady()) {
                    // The listener is attached on every show, just before playback, so events
                    // raised by showRewardVideoAd reach it.
                    tempPtgRewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            PTGLogUtils.d("fancy onAdShow");
                            RewardVodAdLoader.this.callExpose();
                        }

                        @Override
                        public void onAdClose() {
                            PTGLogUtils.d("fancy onAdShow");
                            RewardVodAdLoader.this.callClose();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            PTGLogUtils.d("fancy onAdShow");
                            RewardVodAdLoader.this.callClick();
                        }

                        @Override
                        public void onSkippedVideo() {
                            PTGLogUtils.d("fancy onSkippedVideo");
                            // A skip is reported only as a close; no separate skip callback is
                            // made.
                            callClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            PTGLogUtils.d("fancy onAdShow");
                            RewardVodAdLoader.this.callVideoComplete();
                        }

                        @Override
                        public void onVideoError(int i, String s) {
                            PTGLogUtils.d("fancy onAdShow");
                            RewardVodAdLoader.this.callVideoError(i, s);
                        }

                        @Override
                        public void onRenderError(AdError adError) {
                            PTGLogUtils.d("fancy onRenderError");
                            // Render errors are reported through the same callVideoError path as
                            // playback errors.
                            RewardVodAdLoader.this.callVideoError(adError.getErrorCode(), adError.getMessage());
                        }

                        // Start, progress, pause and resume are only logged and never forwarded.
                        @Override
                        public void onVideoStart() {
                            PTGLogUtils.d("fancy onVideoStart");
                        }

                        @Override
                        public void onVideoProgressUpdate(long l, long l1) {
                            PTGLogUtils.d("fancy onVideoProgressUpdate");
                        }

                        @Override
                        public void onVideoPause() {
                            PTGLogUtils.d("fancy onVideoPause");
                        }

                        @Override
                        public void onVideoResume() {
                            PTGLogUtils.d("fancy onVideoResume");
                        }

                        @Override
                        public void onRewardVerify(boolean isReward, Bundle bundle) {
                            // 激励视频验证完成的回调
                            PTGLogUtils.d("fancy onRewardVerify");
                            // The result always carries the isReward flag. Name and amount are
                            // added only when a bundle is supplied, read from its reward_name and
                            // reward_amount keys. A missing amount reads as 0 and a missing name
                            // as null.
                            Map<String, Object> result = new HashMap<>();
                            result.put(PTGSdkUtils.RK_IS_REWARD, isReward);
                            if (bundle != null) {
                                result.put(PTGSdkUtils.RK_REWARD_NAME, bundle.getString("reward_name"));
                                result.put(PTGSdkUtils.RK_REWARD_AMOUNT, bundle.getInt("reward_amount"));
                            }
                            RewardVodAdLoader.this.callReward(result);
                        }
                    });
                    tempPtgRewardVideoAd.showRewardVideoAd((Activity) context);
                    PTGLogUtils.d("fancy showRewardVideoAd");
                } else {
                    callVideoError(50007, "广告已经过期！");
                }
            } else {
                callVideoError(50007, "广告未加载！");
            }
        } else {
            PTGLogUtils.d("fancy callVideoError");
            callVideoError(50007, "context is not Activity");
        }

    }

}
