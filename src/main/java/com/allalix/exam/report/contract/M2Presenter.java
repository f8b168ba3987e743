/*
 * Chooses which of two guide records to fetch for an exam from a rank class, then passes the
 * record to the view or shows a toast. loadByRankClass is the only public entry point. The two
 * loaders share the same filter and code handling and differ only in the request and the view
 * callback.
 */
package com.allalix.exam.report.contract;

import android.content.Context;

import com.allalix.exam.R;
import com.allalix.exam.report.ScoreReportTask;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM2D2;

import io.reactivex.functions.Predicate;

public class M2Presenter extends BasePresenter implements ScoreReportContract.M2Presenter {

  private ScoreReportContract.M2View view;

  private ScoreReportTask task;

  public M2Presenter(ScoreReportContract.M2View view) {
    super(view.getRxManager());
    this.view = view;
    this.task = new ScoreReportTask();
  }

  /**
   * Fetched for the two higher rank classes. Results failing isSuccess() are dropped with no
   * callback; a passing result with code 0 goes to onGetM2D1, and any other code shows the toast.
   */
  private void loadM2D1(String examId) {
    view.addDisposable(task.getGuideM2D1(examId)
        .filter((Predicate<YxHttpResult<GuideM2D1>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM2D1>>() {
          @Override
          public void onResult(YxHttpResult<GuideM2D1> m2D1HttpResult) {
            if (m2D1HttpResult.getCode() == 0) {
              view.onGetM2D1(m2D1HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));
  }

  /**
   * Same flow as loadM2D1, used for the three lower rank classes and delivering through onGetM2D2.
   */
  private void loadM2D2(String examId) {
    view.addDisposable(task.getGuideM2D2(examId)
        .filter((Predicate<YxHttpResult<GuideM2D2>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM2D2>>() {
          @Override
          public void onResult(YxHttpResult<GuideM2D2> m2D1HttpResult) {
            if (m2D1HttpResult.getCode() == 0) {
              view.onGetM2D2(m2D1HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));
  }

  @Override
  public void loadByRankClass(String examId, GradeRankClass rankClass) {
    switch (rankClass) {
      case EXCELLENT:
      case GOOD: {
        loadM2D1(examId);
        break;
      }
      case MEDIUM:
      case NOT_GOOD:
      case BAD:
        loadM2D2(examId);
        break;
      // Any other rank class value requests nothing and leaves the view unchanged.
      default:
        break;
    }
  }

  private void showNoGuideTip(Context context) {
    ToastUtils.show(context, R.string.no_m_guide_analysis_tip);
  }
}
