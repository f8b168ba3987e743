/*
 * Builds the ConfigService request for one ad position, adding the client kind and device type;
 * getAdList and loadAds return that same request under other names.
 */
package com.allalix.hfs.ad;

import com.allalix.hfs.HfsApp;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.enums.DeviceType;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The ads of one ad position (type), for this client (1 student, 2 parent) on an Android phone.
 */
public class AdTask {
    private final ConfigService configService;

    public AdTask() {
        configService = ServiceCreator.create(ConfigService.class);
    }

    public Flowable<YxHttpResult<List<AdData>>> getAds(int type) {
        // Any client that is not the student one sends 2.
        int clientType = HfsApp.getInstance().isStudentClient() ? 1 : 2;
        // The device type's value is a string, so it is parsed to the int the service takes; a
        // non-numeric value would throw NumberFormatException here.
        return configService.getAds(type, clientType, Integer.parseInt(DeviceType.ANDROIDPHONE.getValue()));
    }

    public Flowable<YxHttpResult<List<AdData>>> getAdList(int type) {
        return getAds(type);
    }

    public Flowable<YxHttpResult<List<AdData>>> loadAds(int type) {
        return getAds(type);
    }
}
