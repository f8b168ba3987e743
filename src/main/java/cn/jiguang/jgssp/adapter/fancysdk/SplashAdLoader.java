/*
 * Loads and shows splash ads from the ad SDK for the platform's splash loader. adapterLoadAd keeps
 * the loaded ad and reports success, priced only under client bidding. SDK errors and load
 * timeouts both report failure. adapterShow attaches the interaction listener and draws the ad
 * into the given container. A skip and a natural time-over both end in callClose, and render
 * errors at show time are reported through callFailed.
 */
package cn.jiguang.jgssp.adapter.fancysdk;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADSplashLoader;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {

    /**
     * Shared by load, show, bidding and release; null until a load succeeds and again after
     * release.
     */
    private PtgSplashAd tempSplashAd;

    @Override
    public void adapterBiddingResult(int resultCode, ArrayList<Double> biddingPrices) {
        PTGLogUtils.d("fancy adapterBiddingResult");
        // A result for an ad that never loaded is ignored.
        if (tempSplashAd == null) {
            return;
        }
        // Code 10009 is sent as a win with the other prices; any other code is sent as a loss with
        // that code.
        if (resultCode == 10009) {
            BidPriceUtil.sendWin(tempSplashAd, biddingPrices);
        } else {
            BidPriceUtil.sendLoss(tempSplashAd, resultCode, biddingPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String slotId, ADExtraData extraData) {
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .build();
        PTGLogUtils.d("fancy splash load: " + slotId);
        PtgAdSdk.get().loadSplashAd(context, slot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(AdError adError) {
                PTGLogUtils.d("fancy splash code: " + adError.getErrorCode() + " message: " + adError.getMessage());
                SplashAdLoader.this.callFailed(adError.getErrorCode(), adError.getMessage());
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
                tempSplashAd = ptgSplashAd;
                boolean isBidding = isBid();
                PTGLogUtils.d("fancy onSplashAdLoad, isClientBidding:" + isBidding);
                // For example, an eCPM of -5 is reported as 0, and a positive eCPM is narrowed to
                // int and passed as the price.
                if (isBidding) {
                    long price = ptgSplashAd.getEcpm();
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

            @Override
            public void onTimeout() {
                PTGLogUtils.d("fancy onTimeout");
                // A timeout fails the load with the fixed code 50014 instead of an SDK error code.
                callFailed(50014, "load timeout!");
            }

        });
    }

    @Override
    public void adapterRelease() {
        PTGLogUtils.d("fancy adapterRelease");
        if (tempSplashAd != null) {
            // Because of the null check, release before a load or a second release does nothing.
            tempSplashAd.destroy();
            tempSplashAd = null;
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // A missing ad or a null container fails with 50007 and one message; an ad that is no
        // longer ready fails with 50007 and another message.
        if (tempSplashAd != null && container != null) {
            if (tempSplashAd.isReady()) {
                tempSplashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        PTGLogUtils.d("fancy onAdClicked");
                        SplashAdLoader.this.callClick();
                    }

                    @Override
                    public void onAdShow() {
                        PTGLogUtils.d("fancy onAdShow");
                        SplashAdLoader.this.callExpose();
                    }

                    @Override
                    public void onAdSkip() {
                        PTGLogUtils.d("fancy onAdSkip");
                        // callSkip is made first, so the close is always reported after the skip.
                        SplashAdLoader.this.callSkip();
                        SplashAdLoader.this.callClose();
                    }

                    @Override
                    public void onAdTimeOver() {
                        PTGLogUtils.d("fancy onAdTimeOver");
                        SplashAdLoader.this.callClose();
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                        PTGLogUtils.d("fancy onRenderError");
                        // This failure arrives after the load already succeeded, yet it is still
                        // reported through callFailed.
                        SplashAdLoader.this.callFailed(adError.getErrorCode(), adError.getMessage());
                    }

                    @Override
                    public void onRenderSuccess() {
                        PTGLogUtils.d("fancy onRenderSuccess");
                    }

                });
                tempSplashAd.showAd(container);
            } else {
                callFailed(50007, "广告已经过期！");
            }
        } else {
            callFailed(50007, "广告未加载！");
        }
    }

}
