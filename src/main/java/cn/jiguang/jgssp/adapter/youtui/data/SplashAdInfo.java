/*
 * Wraps a loaded SAAllianceAd as a splash ad info and shows it once in a host container.
 * showSplash draws the SDK ad into a fresh full-size FrameLayout inside the container and records
 * that it was shown, so later calls return early.
 */
package cn.jiguang.jgssp.adapter.youtui.data;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jiguang.jgssp.ad.data.ADJgSplashAdInfo;
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;
import cn.jiguang.jgssp.ad.widget.ADSuyiSplashAdContainer;

import com.alliance.ssp.ad.api.SAAllianceAd;

public class SplashAdInfo extends BaseAdInfo<ADJgSplashAdListener, SAAllianceAd> implements ADJgSplashAdInfo {

    /**
     * Set only after a successful showSplash; once true, further showSplash calls do nothing.
     */
    private boolean hasShown;

    public SplashAdInfo(String iPlatformPosId) {
        super(iPlatformPosId);
    }

    @Override
    public boolean hasShown() {
        return hasShown;
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        // Drops the held SDK ad, so the null check in showSplash makes it return early after
        // release.
        setAdapterAdInfo(null);
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer splashAdContainer) {
        if (splashAdContainer == null || isReleased() || !isReady() || getAdapterAdInfo() == null
                || hasShown() || hasExpired())
            return;
        // Clears earlier children so the container holds only this ad's frame.
        splashAdContainer.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(splashAdContainer.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        getAdapterAdInfo().showSplash(frameLayout);
        splashAdContainer.addView(frameLayout);
        hasShown = true;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
