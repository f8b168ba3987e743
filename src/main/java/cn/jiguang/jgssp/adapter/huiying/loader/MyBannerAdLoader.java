/*
 * Loads a banner ad from the haorui SDK for the host framework, either directly through loadAd or,
 * for bidding, through init followed by bid. Every entry point stores the ad, params and listener
 * and then calls tryLoad. The first tryLoad that passes its checks builds a BannerLoadListener
 * around any bid adapter, gives it to a new BannerAdLoader and starts the request. A later tryLoad
 * that finds both objects already built only calls notifyAdLoaded on the existing callback.
 */
package cn.jiguang.jgssp.adapter.huiying.loader;

import cn.haorui.sdk.core.ad.banner.BannerAdLoader;
import cn.jiguang.jgssp.ad.ADJgBannerAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;
import cn.jiguang.jgssp.ad.listener.ADJgBannerAdListener;
import cn.jiguang.jgssp.adapter.huiying.listener.BannerLoadListener;
import cn.jiguang.jgssp.adapter.huiying.callback.BidCallbackAdapter;
import cn.jiguang.jgssp.adapter.huiying.callback.BaseLoadAdapter;
import cn.jiguang.jgssp.bid.ADSuyiBidAdapterCallback;
import cn.jiguang.jgssp.bid.ADSuyiBidParams;
import cn.jiguang.jgssp.bid.manager.ADSuyiBidManager;
import cn.jiguang.jgssp.util.ADJgAdUtil;

public class MyBannerAdLoader implements ADSuyiAdapterLoader<ADJgBannerAd, ADJgBannerAdListener>, ADSuyiBidManager {

    private ADJgBannerAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADJgBannerAdListener listener;
    private BannerAdLoader bannerLoader;
    /**
     * Set only by bid and null in direct loading. When both it and loadCallback are set, a request
     * has already been made.
     */
    private BaseLoadAdapter bidAdapter;
    private BannerLoadListener loadCallback;

    @Override
    public void loadAd(ADJgBannerAd ad, ADSuyiAdapterParams adapterParams, ADJgBannerAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    private void tryLoad() {
        // Returns silently when any required input is missing, so bid called before init makes no
        // request. Unlike the other ad types here, a banner also needs a container.
        if(ADJgAdUtil.isReleased(ad) || ad.getContainer() == null
                || adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || listener == null){
            return;
        }
        //请求方非聚合接入模式，或者是并行接入模式都会存在bidAdapter
        if(bidAdapter != null && loadCallback != null){
            // A request made during bid is not repeated: a later loadAd only asks the existing
            // callback to notify that the ad loaded.
            loadCallback.notifyAdLoaded();
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        //初始化广告回调
        loadCallback = new BannerLoadListener(platformPosId.getPlatformPosId(), listener, bidAdapter);
        //初始化汇盈请求者
        bannerLoader = new BannerAdLoader(ad.getActivity(), platformPosId.getPlatformPosId(), loadCallback);
        //发起请求
        bannerLoader.loadAd();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String assetsAdnConfigFileName, ADSuyiBidParams suyiBidParams) {
        if(suyiBidParams == null){
            return;
        }
        if(suyiBidParams.getSuyiAd() instanceof ADJgBannerAd){
            ad = (ADJgBannerAd)suyiBidParams.getSuyiAd();
        }
        adapterParams = suyiBidParams.getAdapterParams();
        if(suyiBidParams.getListener() instanceof ADJgBannerAdListener){
            listener = (ADJgBannerAdListener)suyiBidParams.getListener();
        }
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback bidAdapterCallback) {
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        // If init has not run, adapterParams is still null, so the adapter receives a null
        // position id and tryLoad returns without loading.
        bidAdapter = new BidCallbackAdapter(bidAdapterCallback, platformPosId);
        tryLoad();
    }

    @Override
    public void release() {
        // The callback is released before the SDK loader is destroyed.
        if (loadCallback != null) {
            loadCallback.release();
            loadCallback = null;
        }
        if(bannerLoader != null){
            bannerLoader.destroy();
            bannerLoader = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }
}
