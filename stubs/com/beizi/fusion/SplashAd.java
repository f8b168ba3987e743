// Stand-in for the Beizi ad SDK splash ad (com.beizi.fusion.SplashAd). It shows no ad: once made, it
// answers onAdFailedToLoad with a "no ad" code on the main thread, so the caller's own fallback runs.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SplashAd {

    /** Error code of an answer without an ad. */
    static final int NO_AD = -1;

    private final String adId;
    private final long timeoutMs;

    public SplashAd(Context context, View skipView, String adId, final AdListener listener, long timeoutMs) {
        this.adId = adId;
        this.timeoutMs = timeoutMs;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(NO_AD);
                }
            });
        }
    }
}
