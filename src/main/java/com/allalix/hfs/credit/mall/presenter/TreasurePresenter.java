/*
 * Loads the current lucky-draw activity and submits a draw for a given draw id, both through
 * CreditMallTask. Loading reports only success, while a draw reports either its list of results or
 * a failure callback.
 */
package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.credit.mall.task.CreditMallTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.creditmall.entity.LuckyDraw;
import com.allalix.yxrequest.creditmall.entity.LuckyDrawResult;

import java.util.List;

public class TreasurePresenter implements CreditMallContract.TreasurePresenter {

    private CreditMallContract.TreasureView view;
    private CreditMallTask mallTask = new CreditMallTask();

    public TreasurePresenter(CreditMallContract.TreasureView view) {
        this.view = view;
    }

    @Override
    public void loadLuckyDraw() {
        view.addDisposable(mallTask.fetchLuckyDraw().subscribeWith(new YxSubscriber<YxHttpResult<LuckyDraw>>() {
            @Override
            public void onResult(YxHttpResult<LuckyDraw> result) {
                // Non-zero codes are ignored, so the view keeps whatever it showed before.
                if(result.getCode() == 0) {
                    view.onGetLuckyDraw(result.getData());
                }
            }
        }));
    }

    @Override
    public void drawLucky(String luckyDrawId) {

        // Unlike loadLuckyDraw, the draw response passes through YxResultChecker.checkResult(true)
        // before it reaches onResult.
        view.addDisposable(mallTask.drawLucky(luckyDrawId).compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<LuckyDrawResult>>>() {
            @Override
            public void onResult(YxHttpResult<List<LuckyDrawResult>> result) {

                // Any non-zero code that reaches this handler triggers the failure callback, and
                // no detail is passed.
                if(result.getCode() == 0) {
                    view.onPostLuckDraw(result.getData());
                }else{
                    view.onPostLuckDrawFaiure();
                }

            }
        }));
    }
}
