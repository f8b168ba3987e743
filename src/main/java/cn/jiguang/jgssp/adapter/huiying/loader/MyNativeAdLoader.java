/*
 * Loads native ads from the haorui SDK through a RecyclerMixAdLoader, choosing by the position's
 * render type: type 1 makes a sized recycler request and type 2 an express request. Loading starts
 * directly through loadAd, for bidding through init then bid, or as a parallel preload through
 * parallelLoad. All three store their inputs and call tryLoad. Each load method sends the SDK
 * request once; if called again with a bid adapter set and its own callback already built, it only
 * calls notifyAdLoaded. Both paths share one recyclerLoader field. release clears both callbacks,
 * the loader and the bid adapter.
 */
package cn.jiguang.jgssp.adapter.huiying.loader;

import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdLoader;
import cn.jiguang.jgssp.ad.ADJgNativeAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;
import cn.jiguang.jgssp.ad.entity.ADJgAdSize;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.listener.ADJgNativeAdListener;
import cn.jiguang.jgssp.adapter.huiying.listener.NativeExpressLoadListener;
import cn.jiguang.jgssp.adapter.huiying.listener.NativeRecyclerLoadListener;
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

public class MyNativeAdLoader implements ADSuyiAdapterLoader<ADJgNativeAd, ADJgNativeAdListener>, ADSuyiBidManager, ParallelAdLoadController {

    private ADJgNativeAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADJgNativeAdListener listener;
    /**
     * Shared by the express and recycler paths; it holds the loader from whichever path ran last.
     */
    private RecyclerMixAdLoader recyclerLoader;
    /**
     * Built only on the render type 2 path, and checked there to detect that a request was already
     * made.
     */
    private NativeExpressLoadListener expressCallback;
    /**
     * Built only on the render type 1 path, and checked there in the same way as expressCallback.
     */
    private NativeRecyclerLoadListener recyclerCallback;
    private BaseLoadAdapter bidAdapter;

    @Override
    public void loadAd(ADJgNativeAd ad, ADSuyiAdapterParams adapterParams, ADJgNativeAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    private void tryLoad() {
        // Returns without loading when the ad is released or any required input is missing.
        if(ADJgAdUtil.isReleased(ad) ||
                adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || listener == null){
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        //按渲染类型（1或2）选择加载方式
        if(1 == platformPosId.getRenderType()){
            loadRecyclerAd(ad, platformPosId, adapterParams.getCount(), listener);
        }else if(2 == platformPosId.getRenderType()){
            loadExpressAd(ad, platformPosId, adapterParams.getCount(), listener);
        }
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback bidAdapterCallback) {
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        // If init has not yet set params, the adapter gets a null position id and tryLoad returns
        // early.
        bidAdapter = new BidCallbackAdapter(bidAdapterCallback, platformPosId);
        tryLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String assetsAdnConfigFileName, ADSuyiBidParams suyiBidParams) {
        if(suyiBidParams == null){
            return;
        }
        if(suyiBidParams.getSuyiAd() instanceof ADJgNativeAd){
            ad = (ADJgNativeAd)suyiBidParams.getSuyiAd();
        }
        adapterParams = suyiBidParams.getAdapterParams();
        if(suyiBidParams.getListener() instanceof ADJgNativeAdListener){
            listener = (ADJgNativeAdListener)suyiBidParams.getListener();
        }
    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams suyiPreLoadParams, String adnConfigFileName,
                             ADSuyiParallelCallback parallelCallback){
        if(suyiPreLoadParams == null){
            // Missing preload params are reported as a failure straight away, with no request and
            // no change to stored state.
            parallelCallback.onFailed("huiying", "并行请求参数错误");
            return;
        }
        // The ad and listener are stored only when their types match; otherwise the earlier values
        // stay in place.
        if(suyiPreLoadParams.getSuyiAd() instanceof ADJgNativeAd){
            ad = (ADJgNativeAd)suyiPreLoadParams.getSuyiAd();
        }
        adapterParams = suyiPreLoadParams.getAdapterParams();
        if(suyiPreLoadParams.getListener() instanceof ADJgNativeAdListener){
            listener = (ADJgNativeAdListener)suyiPreLoadParams.getListener();
        }
        // Installing the parallel adapter before tryLoad makes the callback built next report to
        // the parallel caller.
        bidAdapter = new ParallelCallbackAdapter(parallelCallback);
        tryLoad();
    }

    @Override
    public void release() {
        // Both callbacks are released before the shared loader is destroyed, and the bid adapter
        // is released last.
        if(recyclerCallback != null){
            recyclerCallback.release();
            recyclerCallback = null;
        }
        if(expressCallback != null){
            expressCallback.release();
            expressCallback = null;
        }
        if(recyclerLoader != null){
            recyclerLoader.destroy();
            recyclerLoader = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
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
    private void loadExpressAd(ADJgNativeAd ad, ADSuyiPlatformPosId platformPosId, int count, ADJgNativeAdListener adJgNativeAdListener){
        //请求方非聚合接入模式，或者是并行接入模式都会存在bidAdapter
        if(bidAdapter != null && expressCallback != null){
            // Reached on the second call after bid or parallelLoad; the existing express callback
            // is asked to notify that the ad loaded.
            expressCallback.notifyAdLoaded();
            return;
        }
        //初始化广告回调
        expressCallback = new NativeExpressLoadListener(ad, platformPosId.getPlatformPosId(), adJgNativeAdListener, bidAdapter);
        //初始化汇盈请求者
        recyclerLoader = new RecyclerMixAdLoader(ad.getActivity(), platformPosId.getPlatformPosId(), Integer.valueOf(1), expressCallback);
        recyclerLoader.loadAd();
    }
    private void loadRecyclerAd(ADJgNativeAd ad, ADSuyiPlatformPosId platformPosId, int count, ADJgNativeAdListener adJgNativeAdListener){
        //请求方非聚合接入模式，或者是并行接入模式都会存在bidAdapter
        if(bidAdapter != null && recyclerCallback != null){
            // Same repeat-call rule as the express path, but keyed on the recycler callback.
            recyclerCallback.notifyAdLoaded();
            return;
        }
        //计算广告尺寸
        int adWidth = ad.getActivity().getResources().getDisplayMetrics().widthPixels;
        int adHeight = 0;
        ADJgExtraParams extraParams = ad.getLocalExtraParams();
        if(extraParams != null){
            ADJgAdSize adSize = extraParams.getAdSize();
            if(adSize.getWidth() > 0){
                adWidth = adSize.getWidth();
            }
            if(adSize.getHeight() > 0){
                adHeight = adSize.getHeight();
            }
        }
        //初始化广告回调
        recyclerCallback = new NativeRecyclerLoadListener(platformPosId.getPlatformPosId(), adJgNativeAdListener, bidAdapter);
        //初始化汇盈请求者
        recyclerLoader = new RecyclerMixAdLoader(this.ad.getActivity(), platformPosId.getPlatformPosId(), Integer.valueOf(1), recyclerCallback);
        //设置广告尺寸
        recyclerLoader.setAdSize(adWidth, adHeight);
        //发起请求
        recyclerLoader.loadAd();
    }

}
