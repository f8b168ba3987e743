/*
 * Fetches the province list from RegionsService, with YxSchedulers.applySchedulers already
 * composed, for ReceInformationPresenter's region picker.
 */
package com.allalix.hfs.credit.creditTask.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.regions.RegionsService;
import com.allalix.yxrequest.regions.entity.Province;

import io.reactivex.Flowable;

import java.util.List;

public class RegionTask {
    private RegionsService regionsService;

    public RegionTask() {
        regionsService = ServiceCreator.createService(RegionsService.class);
    }

    public Flowable<YxHttpResult<List<Province>>> getProvinces() {
        return regionsService.getProvinces().compose(YxSchedulers.applySchedulers());
    }
}
