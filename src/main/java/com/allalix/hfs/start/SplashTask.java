package com.allalix.hfs.start;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.user.UserSnapshotMapper;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.external.ExternalService;
import com.allalix.yxrequest.external.entity.ExternalLoginEntity;
import com.allalix.yxrequest.external.entity.LoginEntity;
import com.allalix.yxrequest.external.entity.RegLoginEntity;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests made around the start: the control config, the user snapshot after sign-in and the
 * partner (external) sign-in.
 */
public class SplashTask {

    private final UserCenterService userCenterService = ServiceCreator.createService(UserCenterService.class);
    private final ExternalService externalService = ServiceCreator.createService(ExternalService.class);
    private final ConfigService configService = ServiceCreator.createService(ConfigService.class);

    /**
     * Fetches the control config (home features, course entry, update host) and keeps it for the
     * screens that read it; a failed request keeps the one kept before.
     */
    public void keepControlConfig() {
        configService.getControlConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        HfsCommonPref.saveControlConfig(result.getData());
                    }
                }, error -> { });
    }

    /**
     * The signed-in user with the linked student; the snapshot is stored by UserSnapshotMapper.
     */
    public Flowable<YxHttpResult<UserSnapshot>> getUserSnapshot(String deviceType) {
        return userCenterService.getUserSnapshot(deviceType)
                .map(UserSnapshotMapper.instance);
    }

    /**
     * Partner sign-in with the launch parameters.
     */
    public Flowable<YxHttpResult<ExternalLoginEntity>> externalLogin(String params) {
        return externalService.login(new LoginEntity(params))
                .compose(YxSchedulers.httpTransformer());
    }

    /**
     * Partner sign-in that binds the phone to the partner session first.
     */
    public Flowable<YxHttpResult<ExternalLoginEntity>> externalLogin(String session, String phone, String code) {
        return externalService.regLogin(new RegLoginEntity(session, phone, code))
                .compose(YxSchedulers.httpTransformer());
    }
}
