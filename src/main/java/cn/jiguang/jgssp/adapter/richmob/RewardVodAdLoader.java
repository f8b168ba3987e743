/*
 * Loads an AdSdkReward for a placement and maps its callbacks onto the framework reward loader.
 * Alongside click, close, exposure and failure it also forwards reward and video-complete events.
 * Success reports an ECPM-based success when bidding and a plain success otherwise. adapterShow
 * does nothing until adapterLoadAd has created the ad, and bid results go to that same object.
 */
package cn.jiguang.jgssp.adapter.richmob;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADRewardLoader;

import com.wj.mobads.AdSdkReward;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.util.CollectionUtils;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    private AdSdkReward rewardVideoAD;

    @Override
    public void adapterLoadAd(Context activity, String posId, ADExtraData extraData) {

        // A non-Activity context fails immediately with ERROR_PARAM, before any ad object exists.
        if (!(activity instanceof Activity)) {
            callFailed(RichmobCustomConstant.ERROR_PARAM, "请传入Activity对象");
            return;
        }
        Activity atx = (Activity) activity;
        rewardVideoAD = new AdSdkReward(atx, posId,
                new OnAdSdkRewardListener() {
                    @Override
                    public void onAdClicked() {
                        callClick();
                    }

                    @Override
                    public void onAdClose() {
                        callClose();
                    }

                    @Override
                    public void onAdExposure() {
                        callExpose();
                    }

                    @Override
                    public void onAdFailed(AdError adError) {
                        // A null error is ignored, so in that case no failure reaches the
                        // framework.
                        if (adError != null) {
                            callFailed(RichmobCustomConstant.ERROR_NO_AD, adError.msg);
                        }
                    }

                    @Override
                    public void onAdReward() {
                        callReward();
                    }

                    @Override
                    public void onAdSucceed() {
                        if (rewardVideoAD != null) {
                            if (isBid()) {
                                try {
                                    // The ECPM text is parsed as a whole number, so "120" gives
                                    // 120. "1.2" or null throws and turns the success into an
                                    // ERROR_ECPM failure.
                                    callSuccess(Integer.parseInt(rewardVideoAD.getECPM()));
                                } catch (Exception e) {
                                    callFailed(RichmobCustomConstant.ERROR_ECPM, "获取ecpm异常");
                                }
                            } else {
                                callSuccess();
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        callVideoComplete();
                    }
                });
        rewardVideoAD.load();
    }

    @Override
    public void adapterShow(Context context) {
        if (rewardVideoAD != null) {
            rewardVideoAD.show();

        }
    }

    @Override
    public void adapterBiddingResult(int type, ArrayList<Double> prices) {
        if (rewardVideoAD != null && !CollectionUtils.isEmpty(prices)) {
            // For example, a first price of 0.5 becomes 50.0 and is sent as 50; an empty price
            // list skips notification entirely.
            double price = prices.get(0) * 100;
            // 10009: bid won
            if (type != 10009) {
                rewardVideoAD.notifyBidFailed((int) price);
            }
        }
    }
}
