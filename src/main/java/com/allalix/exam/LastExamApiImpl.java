/*
 * Opens one exam page for either the most recent exam or an exam picked by id, and is exposed
 * through a routed path. Both lookups read the history-exam list from ExamService on switched
 * schedulers and emit at most one ListBean. openLastExam shows progress, ties the subscription to
 * the view's disposables, and on an empty result either continues the splash flow or shows a
 * toast. startExamPage then chooses the target activity from the ExamPage value. The CLASS_CROSS,
 * SIMULATION_SCORE and SCORE_PK pages are gated by the school config that init loads, so init must
 * run before any of those pages is opened.
 */
package com.allalix.exam;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.classCross.ClassCrossActivity;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.exam.scoreSimulation.SimulateScoreActivity;
import com.allalix.exam.scorepk.view.ScorePkActivity;
import com.allalix.hfs.Constants;
import com.allalix.hfs.api.exam.LastExamApi;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.score.enums.ExamPage;
import com.allalix.hfs.start.SplashActivity;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import io.reactivex.Flowable;

@Route(path = "/api_exam/lastexam")
public class LastExamApiImpl implements LastExamApi {
    /**
     * Toast text shown when no exam is found and the caller is not the splash screen.
     */
    private static final String NO_EXAM_TEXT = "暂无考试";

    /**
     * Loaded in init and read only by the gated CLASS_CROSS, SIMULATION_SCORE and SCORE_PK
     * branches of startExamPage.
     */
    private SchoolConfig schoolConfig;

    /**
     * Static, so every instance shares the one service created when the class loads.
     */
    private static ExamService examService = ServiceCreator.createService(ExamService.class);

    @Override
    public void init(Context context) {
        schoolConfig = ExamPref.getSchoolConfig();
    }


    /**
     * Requests the history list with arguments 0 and 1 and emits the first entry only when the
     * code is 0 and the list is non-empty. A non-zero code, null data or an empty list completes
     * with no item, which openLastExam treats as "no exam".
     */
    public Flowable<HistoryExam.ListBean> getLastExam() {
        return examService.getHistoryExams(0, 1)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(httpResult -> {
                    if (httpResult.getCode() == 0) {
                        HistoryExam historyExam = httpResult.getData();
                        if (historyExam != null && !ListUtils.isEmpty(historyExam.getList())) {
                            return Flowable.just(historyExam.getList().get(0));
                        }
                    }
                    return Flowable.empty();
                });
    }


    @Override
    public void openLastExam(BaseView view, ExamPage examPage) {
        // A null exam id sends the lookup down the latest-exam path.
        openLastExam(view, examPage, null);
    }

    @Override
    public void openLastExam(BaseView view, ExamPage examPage, String examId) {
        // The splash screen gets no progress dialog, but dismissProgress still runs after
        // termination for every view.
        if (!(view instanceof SplashActivity)) {
            view.showProgress();
        }
        // Adding the subscription to the view lets the view dispose of it together with its own
        // lifetime.
        view.addDisposable((examId == null ? getLastExam() : findExamById(examId))
                .doAfterTerminate(view::dismissProgress)
                .switchIfEmpty(s -> {
                    if (view instanceof SplashActivity) {
                        ((SplashActivity) view).start();
                    } else {
                        ToastUtils.showToast(view.context(), NO_EXAM_TEXT);
                    }
                })
                .subscribeWith(new YxSubscriber<HistoryExam.ListBean>() {
                    @Override
                    public void call(HistoryExam.ListBean listBean) {
                        // Runs once for the exam that was found; examPage decides which screen
                        // startExamPage launches.
                        startExamPage(view.context(), examPage, listBean, examId);
                    }
                }));
    }

    /**
     * 依据examId查找考试列表中对应的考试
     *
     * @param examId 考试Id
     * @return 对应的考试
     */
    private Flowable<HistoryExam.ListBean> findExamById(String examId) {
        // Searches the first page, requested with arguments 0 and 10, for a matching id. A miss, a
        // failed response or an empty list falls back to getLastExam, so the caller gets the
        // latest exam rather than nothing. Example: id "B" against list [A, B] emits B; against
        // [A, C] it makes a second request and emits A.
        return examService.getHistoryExams(0, 10)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(httpResult -> {
                    if (httpResult.getCode() == 0) {
                        HistoryExam historyExam = httpResult.getData();
                        if (historyExam != null && !ListUtils.isEmpty(historyExam.getList())) {
                            for (HistoryExam.ListBean exam : historyExam.getList()) {
                                // examId is non-null here because openLastExam calls this method
                                // only when an id was given.
                                if (exam.getExamId().equals(examId)) {
                                    return Flowable.just(exam);
                                }
                            }
                            return getLastExam();
                        }
                    }
                    return getLastExam();
                });
    }

    private void startExamPage(Context context, ExamPage examPage,
                               HistoryExam.ListBean exam, String targetExamId) {
        // A null exam leaves everything untouched, including the splash start() call.
        if (exam == null) {
            return;
        }
        String examId = exam.getExamId();
        Intent intent = new Intent();
        // start() runs before the switch, so the splash flow continues even when a gated branch
        // below returns without launching anything.
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).start();
        }
        // SCORE_REPORT, RANK_ANALYSIS, EXAM_SUBJECT_ANALYSIS and EXAM_LOST_ANALYSIS all open the
        // same web page with the id as a query; for example, id "123" gives the built base URL
        // followed by "?examId=123".
        switch (examPage) {
            case SCORE_REPORT:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index") + "?examId=" + examId);
                break;
            case RANK_ANALYSIS:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index") + "?examId=" + examId);
                break;
            case CLASS_CROSS:
                // Returning here launches nothing; the SplashActivity.start call above has
                // already run.
                if (!schoolConfig.isCross(examId)) {
                    return;
                }
                // The whole exam bean is passed as the extra, so ClassCrossActivity receives the
                // ListBean itself rather than just an id.
                intent.setClass(context, ClassCrossActivity.class);
                intent.putExtra("extra_trend", exam);
                break;
            case SIMULATION_SCORE:
                // Launches only when the school config enables simulation for this exam; otherwise
                // nothing opens.
                if (!schoolConfig.isSimulation(examId)) {
                    return;
                }
                intent.setClass(context, SimulateScoreActivity.class);
                intent.putExtra("extra_exam_id", examId);
                // The title joins the exam type's name, the formatted exam date and a fixed
                // exam-score suffix.
                intent.putExtra("extra_exam_name", ExamType.getEnum(exam.getType()).getName() + DateUtils.formatDate(exam.getTime()) + "考试成绩");
                break;
            case EXAM_SUBJECT_ANALYSIS:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index") + "?examId=" + examId);
                break;
            case EXAM_LOST_ANALYSIS:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index") + "?examId=" + examId);
                break;
            case SCORE_PK:
                // Launches only when the school config enables score PK for this exam.
                if (!schoolConfig.isExamPK(examId)) {
                    return;
                }
                intent.setClass(context, ScorePkActivity.class);
                intent.putExtra("examId", examId);
                break;
            case PAPER_ANALYSIS:
                intent.setClass(context, PaperAnalysisActivity.class);
                intent.putExtra("extra_examId", examId);
                break;
        }
        // Launches from the given context; for a splash context this happens after its start()
        // call above.
        context.startActivity(intent);
    }
}
