/*
 * Implements the order-list contract on top of PaymentsTask: it loads pages of charge records and
 * deletes or cancels a record. After a page loads, the view always gets onLoadComplete. Delete and
 * cancel both open the progress indicator before the request and close it when the request ends.
 * On success, both report onDeletePayment; on failure, both show the server's message.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.PaymentCancle;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The orders of "my orders" (written from its callers, the order tab and the order detail): pages
 * of charge records by status, and deleting or cancelling one; both end in onDeletePayment.
 */
public class MyPayOrderPresenter extends BasePresenter implements PaymentContract.MyPayOrderPresenter {

    private PaymentContract.MyPayOrderView view;
    private PaymentsTask paymentsTask = new PaymentsTask();

    public MyPayOrderPresenter(PaymentContract.MyPayOrderView view) {
        super(view.getRxManager());
        this.view = view;
    }

    /**
     * start is the paging offset. start == 0 marks the first page, which the view replaces instead
     * of appending to.
     */
    @Override
    public void getOrderList(final int start, int limit, int status) {
        addDisposable(paymentsTask.getChargeRecords(start, limit, status)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ChargeRecords>>>() {
                    @Override
                    public void call(YxHttpResult<List<ChargeRecords>> result) {
                        // On failure the message is shown and loading stops with false; no list
                        // callback runs.
                        if (!result.isSuccess()) {
                            result.showMessage(view.context());
                            view.onLoadComplete(false);
                            return;
                        }
                        List<ChargeRecords> list = result.getData();
                        // An empty first page is "no orders"; an empty later page is the end.
                        if (start == 0 && (list == null || list.isEmpty())) {
                            view.showNoData(true);
                        } else {
                            view.onGetOrderList(start == 0, list);
                        }
                        // Runs after both the "no data" case and the list case, so the view's
                        // loading state always ends after a successful reply.
                        view.onLoadComplete(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the view is told that loading stopped
                        // with false.
                        super.onError(e);
                        view.onLoadComplete(false);
                    }
                }));
    }

    @Override
    public void deletePayment(String id) {
        // The progress indicator opens before the request and is closed by doAfterTerminate
        // whether the request succeeds or fails.
        view.showProgress();
        addDisposable(paymentsTask.deleteChargeRecord(id)
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        if (result.isSuccess()) {
                            view.onDeletePayment();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

    @Override
    public void cancelPayment(String id) {
        view.showProgress();
        // Results are moved to the main thread before the view is touched. A successful cancel
        // reuses onDeletePayment, so the view refreshes the same way it does after a delete.
        addDisposable(paymentsTask.cancelPayment(id)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PaymentCancle>>() {
                    @Override
                    public void call(YxHttpResult<PaymentCancle> result) {
                        if (result.isSuccess()) {
                            view.onDeletePayment();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }
}
