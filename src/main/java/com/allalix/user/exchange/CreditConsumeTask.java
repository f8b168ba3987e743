/*
 * Holds one point-mall service and turns three of its calls into scheduled Flowables. Each call is
 * sent only when the caller subscribes, and the caller reads success and data from YxHttpResult.
 */
package com.allalix.user.exchange;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.CreditCurrencyInfo;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.creditmall.request.ExchangeServiceReq;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * The point mall's requests of the exchange screen: the ticket of a paid function, the balances,
 * and using a ticket on a service.
 */
public class CreditConsumeTask {

    private final CreditMallService mallService = ServiceCreator.createService(CreditMallService.class);

    /**
     * Asks with one function code but gets a map keyed by VirtualGoodCode, so the caller picks its
     * ticket out by that code.
     */
    public Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> getGoodTickets(VirtualGoodCode code) {
        return mallService.getSoldGoodTicketsByCode(code.getCode()).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<CreditCurrencyInfo>> getCurrencyInfo() {
        return mallService.getCurrencyInfo().compose(YxSchedulers.applySchedulers());
    }

    /**
     * Spends a ticket on a service; only success and message come back, with no typed body.
     */
    public Flowable<YxHttpResult> exchangeService(ExchangeServiceReq req) {
        return mallService.exchangeService(req).compose(YxSchedulers.applySchedulers());
    }
}
