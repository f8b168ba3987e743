/*
 * Forwards the show, bar-click and close events of a displayed full-screen video to its
 * InterstitialAdLoader; video-complete and skip events are ignored.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private final InterstitialAdLoader loader;

    InterstitialInteractionListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        if (loader.notifyOnShow) {
            loader.handleAdShow();
        }
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
