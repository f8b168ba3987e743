/*
 * Loads an AdSdkSplash for a placement and reports it through the framework splash loader, and
 * showing places it into the ViewGroup the framework supplies. Click, close, exposure and failure
 * pass straight through, and success carries a parsed ECPM when bidding. Bid results notify the
 * SDK of both wins and losses.
 */
package cn.jiguang.jgssp.adapter.richmob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADSplashLoader;

import com.wj.mobads.AdSdkSplash;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.util.CollectionUtils;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {

    private AdSdkSplash splashAD;

    @Override
    public void adapterLoadAd(Context activity, String posId, ADExtraData extraData) {

        // Anything other than an Activity fails at once with ERROR_PARAM, before an ad is created.
        if (!(activity instanceof Activity)) {
            callFailed(RichmobCustomConstant.ERROR_PARAM, "请传入Activity对象");
            return;
        }
        Activity atx = (Activity) activity;
        splashAD = new AdSdkSplash(atx, posId, null, new OnAdSdkSplashListener() {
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
                if (splashAD != null) {
                    if (isBid()) {
                        try {
                            // A non-integer ECPM such as "1.5" throws and is reported as
                            // ERROR_ECPM, so each load ends in either success or failure, never
                            // both.
                            callSuccess(Integer.parseInt(splashAD.getECPM()));
                        } catch (Exception e) {
                            callFailed(RichmobCustomConstant.ERROR_ECPM, "获取ecpm异常");
                        }
                    } else {
                        callSuccess();
                    }
                }
            }
        });
        splashAD.load();
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        // Before adapterLoadAd has created the ad, this call does nothing.
        if (splashAD != null) {
            splashAD.show(viewGroup);
        }
    }

    @Override
    public void adapterBiddingResult(int type, ArrayList<Double> prices) {
        if (splashAD != null && !CollectionUtils.isEmpty(prices)) {
            // A first price of 1.5 becomes 150.0 and a loss sends 150; a win calls notifyBidWin
            // with no price.
            double price = prices.get(0) * 100;
            // 10009: bid won
            if (type != 10009) {
                splashAD.notifyBidFailed((int) price);
            }

            if (type == 10009) {
                splashAD.notifyBidWin();
            }
        }
    }
}
