/*
 * Serves the guide section for an exam: it reads the user's stored choice, saves a new choice and
 * fetches one of four guide records keyed by a selection. The view drives these calls, and the
 * presenter keeps no state between them beyond the view and the task. The four loaders share one
 * pattern: results failing isSuccess() are dropped, code 0 delivers data to the view and any other
 * code shows a toast.
 */
package com.allalix.exam.report.contract;

import android.content.Context;

import com.allalix.exam.R;
import com.allalix.exam.report.ScoreReportTask;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.v3.enums.NotMemberAnalysisSelection;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D1;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D2;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D3;
import com.allalix.yxrequest.v3.exam.entity.GuideM3D4;
import com.allalix.yxrequest.v3.exam.entity.M3Choice;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

public class M3Presenter extends BasePresenter implements ScoreReportContract.M3Presenter {

  private ScoreReportContract.M3View view;

  private ScoreReportTask task;

  public M3Presenter(ScoreReportContract.M3View view) {
    super(view.getRxManager());
    this.view = view;
    this.task = new ScoreReportTask();
  }

  /**
   * Results failing isSuccess() never reach onResult, so neither the view callback nor the toast
   * runs for them; the other three loaders behave the same way.
   */
  private void loadM3D1(String examId) {
    view.addDisposable(task.getGuideM3D1(examId)
        .filter((Predicate<YxHttpResult<GuideM3D1>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM3D1>>() {
          @Override
          public void onResult(YxHttpResult<GuideM3D1> m3D1HttpResult) {
            if (m3D1HttpResult.getCode() == 0) {
              view.onGetM3D1(m3D1HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));
  }


  private void loadM3D2(String examId) {
    view.addDisposable(task.getGuideM3D2(examId)
        .filter((Predicate<YxHttpResult<GuideM3D2>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM3D2>>() {
          @Override
          public void onResult(YxHttpResult<GuideM3D2> m3D2HttpResult) {
            if (m3D2HttpResult.getCode() == 0) {
              view.onGetM3D2(m3D2HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));
  }

  private void loadM3D3(String examId) {

    view.addDisposable(task.getGuideM3D3(examId)
        .filter((Predicate<YxHttpResult<GuideM3D3>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM3D3>>() {
          @Override
          public void onResult(YxHttpResult<GuideM3D3> m3D3HttpResult) {
            if (m3D3HttpResult.getCode() == 0) {
              view.onGetM3D3(m3D3HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));

  }

  private void loadM3D4(String examId) {
    view.addDisposable(task.getGuideM3D4(examId)
        .filter((Predicate<YxHttpResult<GuideM3D4>>) YxHttpResult::isSuccess)
        .subscribeWith(new YxSubscriber<YxHttpResult<GuideM3D4>>() {
          @Override
          public void onResult(YxHttpResult<GuideM3D4> m3D4HttpResult) {
            if (m3D4HttpResult.getCode() == 0) {
              view.onGetM3D4(m3D4HttpResult.getData());
            } else {
              showNoGuideTip(view.context());
            }
          }
        }));
  }

  /**
   * Returns the save request without subscribing, so nothing is sent until the caller subscribes,
   * and that caller owns disposal. Each result maps to true only for code 0; any other code first
   * shows the result's own message and then maps to false.
   */
  @Override
  public Flowable<Boolean> observeSelection(String examId, NotMemberAnalysisSelection selection) {
    return task.saveM3Selection(examId, selection)
        .map(result -> {
          if (result.getCode() != 0) {
            result.showMessage(view.context());
          }
          return result.getCode() == 0;
        });
  }

  @Override
  public void loadMeSelection(String examId) {
    // Unlike the loaders, this has no isSuccess() filter: code 0 hands the stored choice to the
    // view, code 1 reports that none exists, and any other code produces no callback.
    view.addDisposable(task.getM3Choice(examId)
        .subscribeWith(new YxSubscriber<YxHttpResult<M3Choice>>() {
          @Override
          public void onResult(YxHttpResult<M3Choice> m3ChoiceYxHttpResult) {
            if (m3ChoiceYxHttpResult.getCode() == 0) {
              view.onGetMeSelection(m3ChoiceYxHttpResult.getData());
            } else if (m3ChoiceYxHttpResult.getCode() == 1) {
              view.onNoSelection();
            }
          }
        }));
  }

  @Override
  public void loadBySelection(String examId, NotMemberAnalysisSelection selection) {
    // Each of the four selections maps to exactly one loader; any other value fetches nothing.
    switch (selection) {
      case BEST_SUBJECT_EXCELLENT_LEVEL:
        loadM3D1(examId);
        break;
      case WROST_SUBJECT_BAD_LEVEL:
        loadM3D2(examId);
        break;
      case BEST_SIBJECT_SHINING_POINT:
        loadM3D3(examId);
        break;
      case WROST_SUBJECT_BAD_POINT:
        loadM3D4(examId);
        break;
      default:
        break;
    }
  }

  private void showNoGuideTip(Context context) {
    ToastUtils.show(context, R.string.no_m_guide_analysis_tip);
  }
}
