/*
 * Presenter for the delivery-information screen. It has two independent operations: loading the
 * province list through RegionTask for the region picker, and saving a consignee Address through
 * CreditManagerTask. Only success reaches the view, through getRegionsSucc or saveSucc. Failures
 * call nothing on the view. Unlike the other presenters, neither method checks the view for null.
 */
package com.allalix.hfs.credit.creditTask.presenter;

import com.allalix.hfs.credit.creditTask.contract.ReceInformationContract;
import com.allalix.hfs.credit.creditTask.task.CreditManagerTask;
import com.allalix.hfs.credit.creditTask.task.RegionTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.regions.entity.Province;

import java.util.List;

public class ReceInformationPresenter implements ReceInformationContract.presenter {
    private ReceInformationContract.View view;
    private RegionTask regionTask = new RegionTask();
    private CreditManagerTask creditManagerTask;

    public ReceInformationPresenter(ReceInformationContract.View view) {
        this.view = view;
        this.creditManagerTask = new CreditManagerTask();
    }

    @Override
    public void loadRegions() {
        // Progress is shown only for region loading, and doFinally hides it on completion, error
        // or disposal.
        view.showProgress();
        view.addDisposable(regionTask.getProvinces()
                .compose(YxSchedulers.applySchedulers())
                .doFinally(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<List<Province>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<Province>> listYxHttpResult) {
                        // A result that is not successful is dropped without calling the view.
                        if (listYxHttpResult.isSuccess()) {
                            view.getRegionsSucc(listYxHttpResult.getData());
                        }
                    }
                }));
    }

    @Override
    public void saveAddress(Address address) {
        // Saving shows no progress indicator, and the subscription is still handed to the view
        // through addDisposable.
        view.addDisposable(creditManagerTask.saveAddress(address)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult yxHttpResult) {
                        // Only code 0 counts as a successful save. Any other code leaves the
                        // screen unchanged.
                        if (yxHttpResult.getCode() == 0) {
                            view.saveSucc();
                        }
                    }
                }));
    }
}
