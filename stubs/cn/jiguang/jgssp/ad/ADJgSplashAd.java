// Stand-in for the jgssp ad SDK splash ad (cn.jiguang.jgssp.ad.ADJgSplashAd). It shows no ad: a load
// answers onAdFailed with a "no ad" error on the main thread, so the caller's own fallback runs.
package cn.jiguang.jgssp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.data.ADJgSplashAdInfo;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;

public class ADJgSplashAd {

    /** Error code of an answer without an ad. */
    static final int NO_AD = -1;

    private final Activity activity;
    private final ViewGroup container;
    private ADJgExtraParams extraParams;
    private boolean immersive;
    private ADJgSplashAdListener<ADJgSplashAdInfo> listener;

    public ADJgSplashAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setLocalExtraParams(ADJgExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setListener(ADJgSplashAdListener<ADJgSplashAdInfo> listener) {
        this.listener = listener;
    }

    /** Fetches an ad without showing it; there is none. */
    public void loadOnly(final String posId) {
        final ADJgSplashAdListener<ADJgSplashAdInfo> target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailed(new ADJgError(NO_AD, "no ad for " + posId));
            }
        });
    }

    /** Shows a received ad; none is ever received, so nothing is shown. */
    public void showSplash() {
    }
}
