// Stand-in for the CSJ (Pangle) ad SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk). No ad network is
// set up: init reports success on the main thread, and every ad load then answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Error code of an answer without an ad. */
    static final int NO_AD = -1;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }
    };

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Answers every load with onError(NO_AD, ...) on the main thread. */
    private static class NoAdNative implements TTAdNative {

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            answerNoAd(adSlot, listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            answerNoAd(adSlot, listener);
        }

        private static void answerNoAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad for " + (adSlot == null ? null : adSlot.getCodeId()));
                }
            });
        }
    }
}
