/*
 * Wraps PaymentsService and ConfigService calls for lesson packages. Both services are created
 * once per task through ServiceCreator. Every method returns a Flowable already composed with
 * YxSchedulers.applySchedulers, so callers subscribe without adding schedulers again.
 */
package com.allalix.user.recharge.fudaolessonpackages;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.config.entity.FudaoGoodKefu;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.FudaoGoodList;
import com.allalix.yxrequest.payments.request.AddOrderNoteReq;

import io.reactivex.Flowable;

public class FudaoLessonTask {

    private PaymentsService paymentsService;
    private ConfigService configService;

    public FudaoLessonTask() {
        paymentsService = ServiceCreator.create(PaymentsService.class);
        configService = ServiceCreator.create(ConfigService.class);
    }

    /**
     * Despite its name, this passes orderId and req to updateChargeRecordNotes and returns the
     * untyped YxHttpResult stream.
     */
    public Flowable<YxHttpResult> createOrder(String orderId, AddOrderNoteReq req) {
        return paymentsService.updateChargeRecordNotes(orderId, req)
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * 获取付道课程商品列表
     */
    public Flowable<YxHttpResult<FudaoGoodList>> fetchGoodList() {
        return paymentsService.getFudaoGoods()
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Same pattern as fetchGoodList, but uses the config service and FudaoGoodKefu data.
     */
    public Flowable<YxHttpResult<FudaoGoodKefu>> fetchKefu(){
        return configService.getFudaoGoodKefu()
                .compose(YxSchedulers.applySchedulers());
    }
}
