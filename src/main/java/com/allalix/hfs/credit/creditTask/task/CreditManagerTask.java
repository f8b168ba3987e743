/*
 * Wraps TasksService and CreditMallService calls for rewards, currency info, weekly points,
 * virtual-good tickets, exchange and consignee addresses. Each method returns the service Flowable
 * with YxSchedulers.applySchedulers already composed, so presenters can subscribe to it directly.
 * The class holds no state beyond the two service instances made in the constructor.
 */
package com.allalix.hfs.credit.creditTask.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.creditmall.entity.CreditCurrencyInfo;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.creditmall.request.ExchangeServiceReq;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.tasks.TasksService;
import com.allalix.yxrequest.tasks.entity.TaskReward;
import com.allalix.yxrequest.tasks.entity.WeekPoints;

import io.reactivex.Flowable;

import java.util.Map;

public class CreditManagerTask {
    private TasksService tasksService;
    private CreditMallService creditMallService;

    public CreditManagerTask() {
        // Each CreditManagerTask builds its own service instances through ServiceCreator; nothing
        // here shares them between tasks.
        tasksService = ServiceCreator.createService(TasksService.class);
        creditMallService = ServiceCreator.createService(CreditMallService.class);
    }

    public Flowable<YxHttpResult<TaskReward>> getTaskReward(String taskId) {
        // The task id goes to the server unchanged; claiming a reward is driven entirely by this
        // call's result.
        return tasksService.receiveTaskReward(taskId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<CreditCurrencyInfo>> getCreditCurrencyInfo() {
        return creditMallService.getCurrencyInfo().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<WeekPoints>> getWeekPoints() {
        return tasksService.getWeekPoints("").compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> getVirtualGoodTickets(VirtualGoodCode code) {
        // The enum is sent as its wire code, and the reply is a map keyed back by VirtualGoodCode.
        return creditMallService.getSoldGoodTicketsByCode(code.getCode()).compose(YxSchedulers.applySchedulers());
    }


    public Flowable<YxHttpResult> exchange(ExchangeServiceReq exchangeServiceReq) {
        // The result has no typed data, so callers can only inspect its code and message.
        return creditMallService.exchangeService(exchangeServiceReq).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<Address>> getAddress() {
        return creditMallService.getConsigneeAddress().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult> saveAddress(Address address) {
        // As with exchange, the reply carries no typed data, and ReceInformationPresenter only
        // checks for code 0.
        return creditMallService.saveConsigneeAddress(address).compose(YxSchedulers.applySchedulers());
    }

}
