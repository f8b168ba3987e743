/*
 * Thin wrapper that builds the user-center service through ServiceCreator and exposes its two ad
 * calls as Flowables. Each instance creates its own service.
 */
package com.allalix.hfs.ad.wxAd;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.WxAdsInfo;
import com.allalix.yxrequest.userCenter.request.WxAdsReq;

import io.reactivex.Flowable;

public class WxAdTask {
    private UserCenterService userCenterService;

    public WxAdTask() {
        userCenterService = ServiceCreator.create(UserCenterService.class);
    }

    public Flowable<YxHttpResult<WxAdsInfo>> fetchWxAdsInfo(){
        return userCenterService.getWxAdsInfo();
    }

    public Flowable<YxHttpResult> fetchWxAds(WxAdsReq request) {
        return userCenterService.requestWxAds(request);
    }
}
