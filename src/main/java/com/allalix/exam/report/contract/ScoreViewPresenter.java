/*
 * Drives the score report screen: it loads the exam overview, the membership marquee and good
 * tickets, submits the report signature, and builds a text tip from an overview. Requests go
 * through the report task or through two services created with the presenter, and each
 * subscription is handed to view.addDisposable. Results are routed to view callbacks by response
 * code. buildScoreTip runs synchronously and reads per-exam preferences and server time instead of
 * the network.
 */
package com.allalix.exam.report.contract;

import android.text.TextUtils;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.report.ScoreReportTask;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.marquee.MarqueeService;
import com.allalix.yxrequest.marquee.entity.MarqueeInfo;
import com.allalix.yxrequest.exam.entity.FuJiaTi;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.PaperOverView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreViewPresenter extends BasePresenter implements
    ScoreReportContract.ScoreViewPresenter {

  private ScoreReportContract.View view;

  private ScoreReportTask task;

  private CreditMallService creditService = ServiceCreator.create(CreditMallService.class);

  private MarqueeService marqueeService = ServiceCreator.create(MarqueeService.class);

  /**
   * Whether the report was opened with the university-recommendation (ylt) entry allowed.
   */
  private boolean isYlt;

  public ScoreViewPresenter(ScoreReportContract.View view) {
    super(view.getRxManager());
    this.view = view;
    this.task = new ScoreReportTask();
  }

  @Override
  public void loadExamOverView(String examId) {
    // The indicator is hidden at the start of onResult, whatever the code, before the result is
    // routed.
    view.showProgress(true);
    view.addDisposable(
        task.getExamOverView(examId)
            .subscribeWith(new YxSubscriber<YxHttpResult<ExamOverView>>() {
              @Override
              public void onResult(YxHttpResult<ExamOverView> examOverViewHttpResult) {
                view.showProgress(false);
                // Code 0 with data shows the overview, and code 1 shows the empty state.
                if (examOverViewHttpResult.getCode() == 0 && examOverViewHttpResult.getData() != null) {
                  view.onGetExamOverView(examOverViewHttpResult.getData());
                } else if (examOverViewHttpResult.getCode() == 1) {
                  view.showEmpty();
                } else {
                  // Reached for every code other than 0 and 1, including 2, and for 0 with no data.
                  new NoDataView().bind((android.app.Activity) view).show();
                }

                // Checked separately from the branch above, so code 2 shows both the no-data view
                // and the server's message as a toast.
                if (examOverViewHttpResult.getCode() == 2) {
                  ToastUtils.show(view.context(), examOverViewHttpResult.getMsg());
                }
              }
            }));
  }


  /**
   * Stored only for isYlt(); nothing else in this presenter reads it.
   */
  @Override
  public void setYlt(boolean isYlt) {
    this.isYlt = isYlt;
  }

  public boolean isYlt() {
    return isYlt;
  }

  /**
   * The membership purchase marquee shown above the report; an empty list hides it.
   */
  @Override
  public void loadMemberMarquee() {
    view.addDisposable(
        marqueeService.listMarquee()
            .compose(YxSchedulers.applySchedulers())
            .subscribeWith(new YxSubscriber<YxHttpResult<List<MarqueeInfo>>>() {
              @Override
              public void onResult(YxHttpResult<List<MarqueeInfo>> result) {
                // Non-zero codes are ignored, which leaves the marquee as the view last set it.
                if (result.getCode() == 0) {
                  view.onGetMemberMarquee(result.getData());
                }
              }
            }));
  }

  @Override
  public void sign(String examId) {
    view.addDisposable(
        task.signReport(examId)
            .compose(YxResultChecker.create())
            .subscribeWith(new YxSubscriber<YxHttpResult>() {
              @Override
              public void onResult(YxHttpResult yxHttpResult) {
                view.onSignSuccess();
              }
            })
    );
  }


  /**
   * Asks for the sold tickets of one good code, returned as a map keyed by good code, with
   * YxSchedulers.applySchedulers() applied.
   */
  private Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> requestGoodTickets(
      VirtualGoodCode code) {
    return creditService.getSoldGoodTicketsByCode(code.getCode())
        .compose(YxSchedulers.applySchedulers());
  }

  @Override
  public void loadGoodTicket(final VirtualGoodCode code) {
    view.addDisposable(requestGoodTickets(code)
        .compose(YxResultChecker.create())
        .doFinally(
            view::dismissProgress
        ).subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>() {
          @Override
          public void onResult(YxHttpResult<Map<VirtualGoodCode, CreditTickets>> result) {
            Map<VirtualGoodCode, CreditTickets> creditTickets = result.getData();
            // Only the entry for the requested code is delivered; a null map, or one without that
            // key, produces no callback.
            if (creditTickets != null && creditTickets.containsKey(code)) {
              view.onGetGoodTicket(creditTickets.get(code));
            }
          }
        }));
  }

  /**
   * Appends up to three parts in order: converted subjects, the fujiati sum, and a publishing
   * notice. For example, paper A with transScore 1, paper B with fujiati score 3 and policy 1, and
   * paper C with score 2 and policy 0 give A's conversion text, then formatFloat(5.0) with B
   * listed as allowed and C as not allowed, then the notice if it applies. Returns an empty string
   * when no part applies.
   */
  @Override
  public String buildScoreTip(ExamOverView examOverView) {
    StringBuilder builder = new StringBuilder();
    List<String> transFubjects = new ArrayList<>();
    List<String> mayExeedSubjects = new ArrayList<>();
    List<String> cannotExeedSubjects = new ArrayList<>();
    String examId = examOverView.getExamId();

    // The first two parts depend on this per-exam preference; the publishing notice is checked on
    // its own below.
    if (ExamPref.isShowScoreTip(examId)) {
      boolean showTransforScore = false;
      boolean showFuJiatiScore = false;
      float fujiatiScore = 0.0F;
      for (PaperOverView paperOverView : examOverView.getPapers()) {
        if (paperOverView.getTransScore() == 1) {
          transFubjects.add(paperOverView.getSubject());
          showTransforScore = true;
        }
        // Papers flagged by isFujia() whose getFujiati() is null are skipped, adding no score and
        // no subject.
        if (paperOverView.isFujia() && paperOverView.getFujiati() != null) {
          FuJiaTi fuJiaTi = paperOverView.getFujiati();
          fujiatiScore += fuJiaTi.getFujiatiScore();
          // Policy 1 lists the subject as allowed above full marks; every other policy lists it as
          // not allowed.
          if (fuJiaTi.getPolicy() == 1) {
            mayExeedSubjects.add(paperOverView.getSubject());
          } else {
            cannotExeedSubjects.add(paperOverView.getSubject());
          }
          showFuJiatiScore = true;
        }
      }
      if (showTransforScore) {
        builder.append(
            view.context().getResources()
                .getString(R.string.score_analysis_transfor_content, CommonUtils.join(transFubjects,
                    '、')));
        builder.append("      ");
      }
      // The fujiati part needs a positive sum, so papers whose scores total 0 add nothing, even
      // though they were counted.
      if (showFuJiatiScore && fujiatiScore > 0) {
        String mayExceedSubjectStr = CommonUtils.join(mayExeedSubjects, '、');
        String cannotExceedSubjectStr = CommonUtils.join(cannotExeedSubjects, '、');
        builder.append("附加题得分");
        builder.append(CommonUtils.formatFloat(fujiatiScore));
        builder.append("分已算入总分");
        if (!TextUtils.isEmpty(mayExceedSubjectStr)) {
          builder.append("，");
          builder.append(mayExceedSubjectStr);
          builder.append("总分可以超过满分");
        }

        if (!TextUtils.isEmpty(cannotExceedSubjectStr)) {
          builder.append("，");
          builder.append(cannotExceedSubjectStr);
          builder.append("总分不可以超过满分");
        }
        builder.append("。      ");
      }
    }

    // Appended when the interval from the exam time to the server time is at most 5 in the units
    // DateUtils.getInterval returns, and the per-exam preference allows it.
    if (DateUtils.getInterval(examOverView.getTime(), YxServerAPI.getServerTime()) <= 5
        && ExamPref.isShowPublishingTip(examId)) {
      builder.append("成绩还在陆续发布中，为您分析的数据可能会实时变化");
    }
    return builder.toString();
  }
}
