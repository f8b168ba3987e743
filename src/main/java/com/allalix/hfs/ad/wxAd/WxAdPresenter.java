/*
 * checkWxAds fetches ad info through a fresh WxAdTask, switches schedulers, and hands the
 * subscription to the view's addDisposable. The result calls showAds with the display flag, or
 * onNoAds when there is no data. loadAds only returns the scheduled Flowable, so the caller must
 * subscribe to it.
 */
package com.allalix.hfs.ad.wxAd;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.userCenter.entity.WxAdsInfo;
import com.allalix.yxrequest.userCenter.request.WxAdsReq;

import io.reactivex.Flowable;

public class WxAdPresenter implements WxAdContract.Presenter{

    private WxAdContract.WxAdView view;

    public WxAdPresenter(WxAdContract.WxAdView view) {
        this.view = view;
    }

    /**
     * This constructor leaves view null, so checkWxAds needs the other constructor, while loadAds
     * never touches view.
     */
    public WxAdPresenter() {
    }

    @Override
    public void checkWxAds() {
        view.addDisposable(new WxAdTask().fetchWxAdsInfo()
                .compose(YxSchedulers.switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<WxAdsInfo>>() {

                    @Override
                    public void call(YxHttpResult<WxAdsInfo> result) {
                        if (result.haveData()) {
                            view.showAds(result.getData().isDisplay());
                        } else {
                            view.onNoAds();
                        }

                    }
                }));
    }

    @Override
    public Flowable<YxHttpResult> loadAds(WxAdsReq request) {
        return new WxAdTask().fetchWxAds(request)
                .compose(YxSchedulers.switchSchedulers());
    }

}
