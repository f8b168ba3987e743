/*
 * Loads a rewarded video ad from the haorui SDK in three modes: directly through loadAd, for
 * bidding through init then bid, or as a parallel preload through parallelLoad. Every mode stores
 * the ad, params and listener, and bid and parallelLoad first install a bid adapter. tryLoad then
 * checks the inputs and calls loadRewardVod. That method wraps the adapter in a
 * RewardVodLoadListener, passes it to a new RewardVideoLoader and starts the request. If an
 * adapter and callback already exist, it only calls notifyAdLoaded. release tears down the
 * callback, the loader and the adapter, in that order.
 */
package cn.jiguang.jgssp.adapter.huiying.loader;

import cn.haorui.sdk.core.ad.reward.RewardVideoLoader;
import cn.jiguang.jgssp.ad.ADJgRewardVodAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;
import cn.jiguang.jgssp.ad.listener.ADJgRewardVodAdListener;
import cn.jiguang.jgssp.adapter.huiying.listener.RewardVodLoadListener;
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

public class MyRewardVodAdLoader implements ADSuyiAdapterLoader<ADJgRewardVodAd, ADJgRewardVodAdListener>, ADSuyiBidManager, ParallelAdLoadController {

    private ADJgRewardVodAd ad;
    private ADSuyiAdapterParams adapterParams;
    private ADJgRewardVodAdListener listener;
    private RewardVodLoadListener rewardCallback;
    /**
     * Null in direct loading; otherwise it is the bidding or parallel adapter that the reward
     * callback reports through.
     */
    private BaseLoadAdapter bidAdapter;
    private RewardVideoLoader rewardLoader;

    @Override
    public void loadAd(ADJgRewardVodAd ad, ADSuyiAdapterParams adapterParams, ADJgRewardVodAdListener listener) {
        this.ad = ad;
        this.adapterParams = adapterParams;
        this.listener = listener;
        tryLoad();
    }

    private void tryLoad() {
        // Skips loading silently when any input is missing, which is how bid called before init
        // ends without a request.
        if(ADJgAdUtil.isReleased(ad) ||
                adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || listener == null){
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        loadRewardVod(ad, platformPosId, listener);
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback bidAdapterCallback) {
        ADSuyiPlatformPosId platformPosId = adapterParams != null ? adapterParams.getPlatformPosId() : null;
        // A position id is taken only if init already set params; otherwise null is passed and
        // tryLoad returns early.
        bidAdapter = new BidCallbackAdapter(bidAdapterCallback, platformPosId);
        tryLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String assetsAdnConfigFileName,
                     ADSuyiBidParams suyiBidParams) {
        if(suyiBidParams == null){
            return;
        }
        if(suyiBidParams.getSuyiAd() instanceof ADJgRewardVodAd){
            ad = (ADJgRewardVodAd)suyiBidParams.getSuyiAd();
        }
        adapterParams = suyiBidParams.getAdapterParams();
        if(suyiBidParams.getListener() instanceof ADJgRewardVodAdListener){
            listener = (ADJgRewardVodAdListener)suyiBidParams.getListener();
        }
    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams suyiPreLoadParams, String adnConfigFileName, ADSuyiParallelCallback parallelCallback) {
        // Missing preload params fail immediately through the parallel callback under the tag
        // huiying.
        if(suyiPreLoadParams == null){
            parallelCallback.onFailed("huiying", "并行请求参数错误");
            return;
        }
        // Only matching types are stored, so a wrong ad or listener type leaves the earlier value
        // in place.
        if(suyiPreLoadParams.getSuyiAd() instanceof ADJgRewardVodAd){
            ad = (ADJgRewardVodAd)suyiPreLoadParams.getSuyiAd();
        }
        adapterParams = suyiPreLoadParams.getAdapterParams();
        if(suyiPreLoadParams.getListener() instanceof ADJgRewardVodAdListener){
            listener = (ADJgRewardVodAdListener)suyiPreLoadParams.getListener();
        }
        // Replaces any bid adapter, so the callback created next reports to the parallel caller.
        bidAdapter = new ParallelCallbackAdapter(parallelCallback);
        tryLoad();
    }

    @Override
    public void release() {
        if(rewardCallback != null){
            rewardCallback.release();
            rewardCallback = null;
        }
        if(rewardLoader != null) {
            rewardLoader.destroy();
            rewardLoader = null;
        }
        ad = null;
        adapterParams = null;
        listener = null;
        // The adapter is released only after the callback and the SDK loader are gone.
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
    private void loadRewardVod(ADJgRewardVodAd ad, ADSuyiPlatformPosId platformPosId, ADJgRewardVodAdListener listener){
        //请求方非聚合接入模式，或者是并行接入模式都会存在bidAdapter
        if(bidAdapter != null && rewardCallback != null){
            // On a second call after bid or parallelLoad, the existing callback is asked to notify
            // that the ad loaded, rather than a new request being made.
            rewardCallback.notifyAdLoaded();
            return;
        }
        //初始化激励视频回调
        rewardCallback = new RewardVodLoadListener(platformPosId.getPlatformPosId(), listener, bidAdapter);
        //初始化汇盈激励视频请求者
        rewardLoader = new RewardVideoLoader(ad.getActivity(), platformPosId.getPlatformPosId(), rewardCallback);
        //发起请求
        rewardLoader.loadAd();
    }
}
