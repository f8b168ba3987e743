/*
 * Fetches the function cards, keyed by VirtualGoodCode, and passes the map to a view. The
 * constructor hands the view's RxManager to BasePresenter and builds a PaymentsTask from the
 * payments, user centre and credit mall services. getFunctionCards then subscribes to the task's
 * request and filters it through YxResultChecker.check() with no argument, unlike the check(true)
 * used by several sibling presenters. The subscription is registered through addDisposable.
 */
package com.allalix.hfs.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.userCenter.UserCenterService;

import java.util.Map;

public class FunctionPresenter extends BasePresenter implements PaymentContract.FunctionPresenter {

    private PaymentContract.FunctionView view;
    private PaymentsTask paymentsTask;

    public FunctionPresenter(PaymentContract.FunctionView view) {
        super(view.getRxManager());
        this.view = view;
        paymentsTask = new PaymentsTask(ServiceCreator.create(PaymentsService.class), ServiceCreator.create(UserCenterService.class), ServiceCreator.create(CreditMallService.class));
    }

    @Override
    public void getFunctionCards() {
        addDisposable(paymentsTask.getFunctionCards().compose(YxResultChecker.check()).subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>() {
            @Override
            public void call(YxHttpResult<Map<VirtualGoodCode, CreditTickets>> result) {
                // The map goes to showFunctionCard exactly as getData returns it, with no check on
                // the view field.
                view.showFunctionCard(result.getData());
            }
        }));
    }
}
