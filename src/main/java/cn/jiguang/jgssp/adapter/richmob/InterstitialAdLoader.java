/*
 * Loads an AdSdkInterstitial for a placement and maps its callbacks onto the framework
 * interstitial loader. Click, close, exposure and failure pass straight through, and success
 * reports a price when the ad is being bid on. adapterShow does nothing until adapterLoadAd has
 * created the ad, and bid results go to that same object.
 */
package cn.jiguang.jgssp.adapter.richmob;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADInterstitialLoader;

import com.wj.mobads.AdSdkInterstitial;
import com.wj.mobads.listener.OnAdSdkInterstitialListener;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.util.CollectionUtils;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {

    private AdSdkInterstitial interstitialAD;

    @Override
    public void adapterLoadAd(Context activity, String posId, ADExtraData extraData) {

        // Only an Activity is accepted; any other Context fails at once with ERROR_PARAM and
        // nothing is loaded.
        if (!(activity instanceof Activity)) {
            callFailed(RichmobCustomConstant.ERROR_PARAM, "请传入Activity对象");
            return;
        }
        Activity atx = (Activity) activity;
        interstitialAD = new AdSdkInterstitial(atx, posId,
                new OnAdSdkInterstitialListener() {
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
                        callFailed(RichmobCustomConstant.ERROR_NO_AD, adError.msg);

                    }

                    @Override
                    public void onAdSucceed() {
                        if (interstitialAD != null) {
                            if (isBid()) {
                                try {
                                    // getECPM returns text, so "350" becomes 350. "3.5" or null
                                    // throws, and the load is reported as an ERROR_ECPM failure
                                    // instead of a success.
                                    callSuccess(Integer.parseInt(interstitialAD.getECPM()));
                                } catch (Exception e) {
                                    callFailed(RichmobCustomConstant.ERROR_ECPM, "获取ecpm异常");
                                }
                            } else {
                                callSuccess();
                            }
                        }
                    }
                });
        interstitialAD.load();
    }

    @Override
    public void adapterShow(Context activity) {
        if (interstitialAD != null) {
            interstitialAD.show();
        }
    }

    @Override
    public void adapterBiddingResult(int type, ArrayList<Double> prices) {
        if (interstitialAD != null && !CollectionUtils.isEmpty(prices)) {
            // The first price is scaled by 100 and truncated by the int cast, so 1.256 gives about
            // 125.6 and is sent as 125.
            double price = prices.get(0) * 100;
            // 10009: bid won
            if (type != 10009) {
                interstitialAD.notifyBidFailed((int) price);
            }
        }
    }
}
