/*
 * Loads one guide record for an exam and hands it to the view, or shows a toast when the server
 * answers with a non-zero code.
 */
package com.allalix.exam.report.contract;

import android.content.Context;

import com.allalix.exam.R;
import com.allalix.exam.report.ScoreReportTask;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.v3.exam.entity.GuideM1;

import io.reactivex.functions.Predicate;

public class M1Presenter extends BasePresenter implements ScoreReportContract.M1Presenter {

  private ScoreReportContract.M1View view;

  private ScoreReportTask task;

  public M1Presenter(ScoreReportContract.M1View view) {
    super(view.getRxManager());
    this.view = view;
    this.task = new ScoreReportTask();
  }

  @Override
  public void loadM1Guide(String examId) {
    // The filter passes only results whose isSuccess() holds, so the others cause no callback at
    // all; the subscription is handed to view.addDisposable.
    view.addDisposable(task.getGuideM1(examId)
        .filter((Predicate<YxHttpResult<GuideM1>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM1>>() {
          @Override
          public void onResult(YxHttpResult<GuideM1> m1HttpResult) {
            // Among results that pass the filter, code 0 delivers the data and any other code
            // shows the no-guide toast.
            if (m1HttpResult.getCode() == 0) {
              view.onGetM1(m1HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));
  }

  private void showNoGuideTip(Context context) {
    ToastUtils.show(context, R.string.no_m_guide_analysis_tip);
  }
}
