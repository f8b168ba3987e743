/*
 * Wraps one AdNativeExpress for the framework and keeps the AdSdkNative that loaded it, so bid
 * results reach the loader-level object. The view comes straight from the wrapped ad and ignores
 * the passed ViewGroup, and render asks the ad to render itself.
 */
package cn.jiguang.jgssp.adapter.richmob;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;

import com.wj.mobads.AdSdkNative;
import com.wj.mobads.manager.center.nati.AdNativeExpress;
import com.wj.mobads.util.CollectionUtils;

import java.util.ArrayList;

public class NativeExpressInfo extends ADNativeExpressInfo<AdNativeExpress> {

    private AdSdkNative nativeAd;

    public NativeExpressInfo(AdNativeExpress adxNativeExpress, AdSdkNative nativeAd) {
        super(adxNativeExpress);
        this.nativeAd = nativeAd;
    }

    @Override
    public View getNativeExpressAdView(ViewGroup viewGroup) {
        return getAdInfo().getExpressADView();
    }

    @Override
    public void adapterBiddingResult(int type, ArrayList<Double> prices) {
        if (nativeAd != null && !CollectionUtils.isEmpty(prices)) {
            // The price is the first entry times 100, cast down, so 2.5 sends 250 on a loss; a win
            // calls notifyBidWin without a price.
            double price = prices.get(0) * 100;
            // 10009: bid won
            if (type != 10009) {
                nativeAd.notifyBidFailed((int) price);
            }

            if (type == 10009) {
                nativeAd.notifyBidWin();
            }
        }
    }

    @Override
    public void render(ViewGroup viewGroup) {
        if (getAdInfo() != null) {
            getAdInfo().render();
        }
    }
}
