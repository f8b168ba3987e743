/*
 * Fetches the user's exchange records through CreditMallTask and routes the reply by result code:
 * 0 hands the list to the view, 1 shows an empty-state page, and -1 shows an error page. The view
 * passed in must also be an Activity, because both fallback pages cast it to one before binding.
 */
package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract.CreditExchanceRecordView;
import com.allalix.hfs.credit.mall.task.CreditMallTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.creditmall.entity.ExchangeRecord;

import java.util.List;

public class CreditExchanceRecordPresenter implements CreditMallContract.CreditExchanceRecordPresenter{

    private CreditExchanceRecordView view;
    private CreditMallTask mallTask = new CreditMallTask();

    public CreditExchanceRecordPresenter(CreditExchanceRecordView view) {
        this.view = view;
    }

    @Override
    public void loadExchangeRecords() {
        // Each call sends a new request with the fixed arguments -1 and 0. Any code other than 0,
        // 1 or -1 leaves the screen unchanged.
        view.addDisposable(mallTask.fetchExchangeRecords(-1, 0)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ExchangeRecord>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ExchangeRecord>> result) {
                        if(result.getCode() == 0) {
                            view.onGetExchangeRecordList(result.getData());
                        } else if(result.getCode() == 1) {
                            new NoDataView("暂无记录", R.drawable.img_wudingdan).bind((android.app.Activity) view).show();
                        } else if(result.getCode() == -1){
                            new NoDataView().bind((android.app.Activity) view).showError();
                        }
                    }
                }));
    }

}
