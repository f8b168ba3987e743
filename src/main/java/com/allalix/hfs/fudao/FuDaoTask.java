package com.allalix.hfs.fudao;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.activities.ActivityService;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.activities.request.FuDaoDataReq;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.config.entity.ControlConfig;

import io.reactivex.Flowable;

/**
 * Requests of the tutoring sign-up: each runs on io and answers on the main thread.
 */
public class FuDaoTask {

    private final ActivityService activityService = ServiceCreator.createService(ActivityService.class);
    private final ConfigService configService = ServiceCreator.createService(ConfigService.class);

    /**
     * Submits the sign-up form of a tutoring activity.
     */
    public Flowable<YxHttpResult> signUp(FuDaoDataReq req) {
        return activityService.submitDiversion(req).compose(YxSchedulers.<YxHttpResult>switchSchedulers());
    }

    public Flowable<YxHttpResult<FollowerPhone>> getFollowerPhone() {
        return activityService.getFollowerPhone()
                .compose(YxSchedulers.<YxHttpResult<FollowerPhone>>switchSchedulers());
    }

    public Flowable<YxHttpResult<PopContentEntity>> getPopContent() {
        return activityService.getPopupContent()
                .compose(YxSchedulers.<YxHttpResult<PopContentEntity>>switchSchedulers());
    }

    /**
     * The switches of the tutoring tab (which landing page it opens).
     */
    public Flowable<YxHttpResult<ControlConfig>> getControlConfig() {
        return configService.getControlConfig()
                .compose(YxSchedulers.<YxHttpResult<ControlConfig>>switchSchedulers());
    }
}
