/*
 * Turns a KsLoadManager native-ad result into framework native infos and hands them to the owning
 * NativeAdLoader. Errors pass through with their code and message unchanged; each loaded
 * KsNativeAd becomes a KsNativeInfo that carries its own ECPM and the loader's native listener.
 */
package cn.jiguang.jgssp.adapter.ksad;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.ksad.bean.KsNativeInfo;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

class KsNativeAdListener implements KsLoadManager.NativeAdListener {

    final NativeAdLoader loader;

    KsNativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        List<ADBaseNativeInfo> nativeInfos = new ArrayList<>();
        // A null or empty list still reaches callSuccess as an empty list, not as a failure.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // loader.context is cast to Activity, so it must be one by the time ads arrive.
                ADBaseNativeInfo baseNativeInfo = new KsNativeInfo((Activity) loader.context, list.get(i), loader.nativeListener);
                baseNativeInfo.setEcpm(list.get(i).getECPM());

                nativeInfos.add(baseNativeInfo);
            }
        }
        loader.callSuccess(nativeInfos);
    }
}
