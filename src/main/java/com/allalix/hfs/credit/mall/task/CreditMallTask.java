/*
 * Wraps the credit-mall service calls used by the presenters. Each call returns a Flowable of the
 * server's result with YxSchedulers.applySchedulers() applied. The service proxy is created once
 * per task in the constructor, and each presenter shown builds its own task, so each presenter
 * holds its own proxy. Callers subscribe to the Flowable and handle the result codes themselves.
 */
package com.allalix.hfs.credit.mall.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.ExchangeRecord;
import com.allalix.yxrequest.creditmall.entity.LuckyDraw;
import com.allalix.yxrequest.creditmall.entity.LuckyDrawResult;
import com.allalix.yxrequest.creditmall.entity.SoldGood;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;
import com.allalix.yxrequest.creditmall.request.LuckyDrawReq;

import io.reactivex.Flowable;

import java.util.List;

public class CreditMallTask {

    private CreditMallService service;

    public CreditMallTask() {
        this.service = ServiceCreator.create(CreditMallService.class);
    }


    public Flowable<YxHttpResult<LuckyDraw>> fetchLuckyDraw() {

        return service.getActivity()
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<LuckyDrawResult>>> drawLucky(String luckyDrawId) {

        // The draw id is the only field set on the request body.
        LuckyDrawReq req = new LuckyDrawReq();
        req.setLuckyDraw(luckyDrawId);
        return service.drawLuckyDraw(req).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<ExchangeRecord>>> fetchExchangeRecords(int start, int num) {

        // start and num are forwarded unchanged; the record presenter passes -1 and 0.
        return service.getExchangeRecords(start, num)
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Declared with a raw result type, so callers can read the code but get no typed data.
     */
    public Flowable<YxHttpResult> exchange(ExchangeReq req){
        return service.exchangeSoldGood(req).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<SoldGood>>> fetchGoodList(int offset, int limit, int type) {

        // offset, limit and type are forwarded to getSoldGoods in the same order.
        return service.getSoldGoods(offset, limit, type).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<List<SoldGood>>> fetchRecommendedGoodList(int limit) {

        return service.getRecommendedGoods(limit).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<SoldGoodDetail>> fetchGoodDetail(String id) {

        return service.getSoldGoodDetail(id).compose(YxSchedulers.applySchedulers());
    }

}
