// Stand-in for the CSJ (Pangle) ad SDK express ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd).
// The stand-in never loads an ad, so no implementation exists.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    void render();

    void destroy();

    View getExpressAdView();

    void setSlideIntervalTime(int intervalMs);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);
}
