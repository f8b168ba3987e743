package com.allalix.hfs.mine.task;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Configuration of the student's school (which features and ads it allows). A successful answer
 * is stored for the screens that read it later (HfsCommonPref.getSchoolConfig).
 */
public class ConfigTask {

    private final ConfigService configService = ServiceCreator.createService(ConfigService.class);

    /**
     * Runs on the io thread; callers choose where to observe.
     */
    public Flowable<YxHttpResult<SchoolConfig>> getSchoolConfig() {
        return configService.getSchoolConfig()
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        HfsCommonPref.saveSchoolConfig(result.getData());
                    }
                    return result;
                });
    }
}
