/*
 * Links a view that shows or hides an ad with a presenter that checks ad info or sends an ad
 * request. showAds gets the display flag, and onNoAds handles a result without data.
 */
package com.allalix.hfs.ad.wxAd;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.userCenter.request.WxAdsReq;

import io.reactivex.Flowable;

public interface WxAdContract {

    interface WxAdView extends BaseView{

        void showAds(boolean show);

        void onNoAds();
    }
    interface Presenter{

        Flowable<YxHttpResult> loadAds(WxAdsReq request);


        void checkWxAds();
    }
}
