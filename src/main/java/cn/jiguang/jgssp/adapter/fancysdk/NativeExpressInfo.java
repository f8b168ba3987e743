/*
 * Wraps one express native ad and passes its lifecycle to the platform's ad-info callbacks. The
 * constructor registers an interaction listener on the wrapped ad, so clicks, shows, dismissals
 * and render results reach callClick, callExpose, callClose, callRenderFailed and
 * callRenderSuccess. render asks the ad to draw itself, and getNativeExpressAdView reads back the
 * SDK's view. Bidding outcomes are handed to BidPriceUtil.
 */
package cn.jiguang.jgssp.adapter.fancysdk;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;

import java.util.ArrayList;

public class NativeExpressInfo extends ADNativeExpressInfo<PtgNativeExpressAd> {

    public NativeExpressInfo(PtgNativeExpressAd data) {
        super(data);
        // The listener is registered in the constructor, before render can be called, so render
        // success or failure from the SDK always has a receiver.
        getAdInfo().setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                PTGLogUtils.d("fancy : onAdClicked");
                NativeExpressInfo.this.callClick();
            }

            @Override
            public void onAdShow() {
                PTGLogUtils.d("fancy : onAdShow");
                NativeExpressInfo.this.callExpose();
            }

            @Override
            public void onAdDismiss() {
                PTGLogUtils.d("fancy : onAdDismiss");
                NativeExpressInfo.this.callClose();
            }

            @Override
            public void onRenderFail(AdError adError) {
                PTGLogUtils.d("fancy : onRenderFail");
                NativeExpressInfo.this.callRenderFailed(adError.getErrorCode(), adError.getMessage());
            }

            @Override
            public void onRenderSuccess(View view) {
                PTGLogUtils.d("fancy : onRenderSuccess");
                NativeExpressInfo.this.callRenderSuccess();
            }

        });
    }

    @Override
    public void render(ViewGroup dislike) {
        if (getAdInfo() != null) {
            if (getAdInfo().isReady()) {
                PTGLogUtils.d("fancy : render isReady");
                getAdInfo().render();
            } else {
                PTGLogUtils.d("fancy : getAdInfo() !isReady");
                callRenderFailed(50007, "广告已经过期！");
            }
        } else {
            PTGLogUtils.d("fancy : getAdInfo() == null");
            callRenderFailed(50007, "广告未加载！");
        }
    }

    @Override
    public void adapterBiddingResult(int resultCode, ArrayList<Double> otherBiddingEcpm) {
        // Only code 10009 is sent as a win with the other bids' prices; any other code is sent as
        // a loss carrying that code.
        if (resultCode == 10009) {
            BidPriceUtil.sendWin(getAdInfo(), otherBiddingEcpm);
        } else {
            BidPriceUtil.sendLoss(getAdInfo(), resultCode, otherBiddingEcpm);
        }
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return getAdInfo().getExpressAdView();
    }

}
