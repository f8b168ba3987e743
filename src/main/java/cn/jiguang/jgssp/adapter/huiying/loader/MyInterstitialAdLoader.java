/*
 * Loads an interstitial ad from the haorui SDK in three modes: directly through loadAd, for
 * bidding through init then bid, or as a parallel preload through parallelLoad. Each mode stores
 * the ad, params and listener. Before calling tryLoad, bid installs a BidCallbackAdapter and
 * parallelLoad installs a ParallelCallbackAdapter. tryLoad checks its inputs and hands off to
 * loadInterstitial, which makes the SDK request once. On a later call, when a bid adapter and
 * callback both exist, it only calls notifyAdLoaded. release tears down the loader, the callback
 * and the adapter.
 */
package cn.jiguang.jgssp.adapter.huiying.loader;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.jiguang.jgssp.ad.ADJgInterstitialAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;
import cn.jiguang.jgssp.ad.listener.ADJgInterstitialAdListener;
import cn.jiguang.jgssp.adapter.huiying.listener.InterstitialLoadListener;
import cn.jiguang.jgssp.adapter.huiying.callback.BidCallbackAdapter;
import cn.jiguang.jgssp.adapter.huiying.callback.ParallelCallbackAdapter;
import cn.jiguang.jgssp.adapter.huiying.callback.BaseLoadAdapter;
import cn.jiguang.jgssp.bid.ADSuyiBidAdapterCallback;
import cn.jiguang.jgssp.bid.ADSuyiBidParams;
import cn.jiguang.jgssp.bid.manager.ADSuyiBidManager;
import cn.jiguang.jgssp.parallel.interf.ADSuyiParallelCallback;
import cn.jiguang.jgssp.parallel.interf.ADSuyiPreLoadParams;
import cn.jiguang.jgssp.parallel.interf.ParallelAdLoadController;
import cn.jiguang.jgssp.util.ADJgAdUtil;

public class MyInterstitialAdLoader implements ADSuyiAdapterLoader<ADJgInterstitialAd, ADJgInterstitialAdListener>, ADSuyiBidManager, ParallelAdLoadController {
    private ADJgInterstitialAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADJgInterstitialAdListener listener;
    /**
     * Holds either the bidding adapter or the parallel adapter. It is null in direct loading,
     * where the load callback receives null instead.
     */
    private BaseLoadAdapter bidAdapter;
    private InterstitialAdLoader interstitialLoader;
    private InterstitialLoadListener loadCallback;

    @Override
    public void loadAd(ADJgInterstitialAd ad, ADSuyiAdapterParams adapterParams, ADJgInterstitialAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    private void tryLoad() {
        // Returns without loading when the ad is released or any input is missing; unlike the
        // banner, an interstitial needs no container.
        if(ADJgAdUtil.isReleased(ad) ||
                adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || listener == null){
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        loadInterstitial(ad, listener, platformPosId);
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback bidAdapterCallback) {
        // If init has not supplied params, a null position id is passed on and tryLoad then
        // returns early.
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        bidAdapter = new BidCallbackAdapter(bidAdapterCallback, platformPosId);
        tryLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String assetsAdnConfigFileName, ADSuyiBidParams suyiBidParams) {
        if(suyiBidParams == null){
            return;
        }
        if(suyiBidParams.getSuyiAd() instanceof ADJgInterstitialAd){
            ad = (ADJgInterstitialAd)suyiBidParams.getSuyiAd();
        }
        adapterParams = suyiBidParams.getAdapterParams();
        if(suyiBidParams.getListener() instanceof ADJgInterstitialAdListener){
            listener = (ADJgInterstitialAdListener)suyiBidParams.getListener();
        }
    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams suyiPreLoadParams, String adnConfigFileName,
                             ADSuyiParallelCallback parallelCallback){
        if(suyiPreLoadParams == null){
            // Missing preload params fail at once through the parallel callback under the tag
            // huiying, and no stored state is changed.
            parallelCallback.onFailed("huiying", "并行请求参数错误");
            return;
        }
        // The ad and listener are taken only when their types match, so a mismatched type keeps
        // whatever was stored before.
        if(suyiPreLoadParams.getSuyiAd() instanceof ADJgInterstitialAd){
            ad = (ADJgInterstitialAd)suyiPreLoadParams.getSuyiAd();
        }
        adapterParams = suyiPreLoadParams.getAdapterParams();
        if(suyiPreLoadParams.getListener() instanceof ADJgInterstitialAdListener){
            listener = (ADJgInterstitialAdListener)suyiPreLoadParams.getListener();
        }
        // The parallel adapter replaces any earlier bid adapter, so the load callback built next
        // reports to the parallel caller.
        bidAdapter = new ParallelCallbackAdapter(parallelCallback);
        tryLoad();
    }

    @Override
    public void release() {
        if(interstitialLoader != null){
            interstitialLoader.destroy();
            interstitialLoader = null;
        }
        if(loadCallback != null){
            loadCallback.release();
            loadCallback = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
        // The bid or parallel adapter is released last, after the SDK loader and the callback.
        if(bidAdapter != null){
            bidAdapter.release();
            bidAdapter = null;
        }
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }
    private void loadInterstitial(ADJgInterstitialAd ad, ADJgInterstitialAdListener listener,
                                  ADSuyiPlatformPosId platformPosId){
        //请求方非聚合接入模式，或者是并行接入模式都会存在bidAdapter
        if(bidAdapter != null && loadCallback != null){
            // A second call after bid or parallelLoad reaches this point and asks the existing
            // callback to notify that the ad loaded, instead of requesting again.
            loadCallback.notifyAdLoaded();
            return;
        }
        //初始化广告回调
        loadCallback = new InterstitialLoadListener(platformPosId.getPlatformPosId(), listener, bidAdapter);
        //初始化汇盈请求者
        interstitialLoader = new InterstitialAdLoader(ad.getActivity(), platformPosId.getPlatformPosId(), loadCallback);
        //发送请求
        interstitialLoader.loadAd();
    }
}
