/*
 * Loads express-style native ads from the ad SDK for the platform's native loader. Results are
 * reported through callSuccess or callFailed. adapterLoadExpressAd builds a slot with self-render
 * turned off. The SDK listener then either fails with the SDK's error code and message, or wraps
 * the one returned ad in a NativeExpressInfo with its eCPM. The loaded ad is kept so
 * adapterRelease can destroy it, and a plain native load is refused at once.
 */
package cn.jiguang.jgssp.adapter.fancysdk;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADNativeLoader;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    /**
     * Set on each successful express load and cleared by adapterRelease; null before any load.
     */
    private PtgNativeExpressAd tempNativeExpressAd;

    @Override
    public void adapterLoadExpressAd(Context context, String slotId, ADExtraData extraData) {
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setSelfRender(false)
                .build();
        PTGLogUtils.d("fancy feed load:" + slotId);
        PtgAdSdk.get().loadNativeExpressAd(context, slot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError ptgError) {
                PTGLogUtils.d("fancy onError:" + ptgError.getErrorCode());
                NativeAdLoader.this.callFailed(ptgError.getErrorCode(), ptgError.getMessage());
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                PTGLogUtils.d("fancy onNativeExpressAdLoad");
                // Stored before success is reported, so a release that follows the success
                // callback finds the ad.
                NativeAdLoader.this.tempNativeExpressAd = ptgNativeExpressAd;
                List<ADBaseNativeInfo> data = new ArrayList<>();
                ADBaseNativeInfo baseNativeInfo = new NativeExpressInfo(ptgNativeExpressAd);
                // The SDK's eCPM is narrowed to int by a cast before it is set on the wrapper.
                baseNativeInfo.setEcpm((int) ptgNativeExpressAd.getEcpm());
                data.add(baseNativeInfo);
                NativeAdLoader.this.callSuccess(data);
            }
        });
    }

    @Override
    public void adapterLoadNativeAd(Context context, String slotId, ADExtraData extraData) {
        // Only express ads are served here; this path fails with code 50012 and makes no SDK call.
        callFailed(50012, "not support");
    }

    @Override
    public void adapterRelease() {
        // Because of the null check, release before any load or a second release does nothing.
        if (tempNativeExpressAd != null) {
            tempNativeExpressAd.destroy();
            tempNativeExpressAd = null;
        }
    }

}
