/*
 * Loads the comparison records for an exam and picks which of two view callbacks to use. If the
 * server result is successful and carries data, a non-empty record list goes to onComparedRecord.
 * A null or empty list goes to onEmptyView along with the remaining count from getLeft. The
 * progress indicator is dismissed when the request ends, whatever the outcome.
 */
package com.allalix.exam.scorepk.presenter;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.ComparedRecord;

import io.reactivex.functions.Action;

public class PkMePresenter implements ScorePkContract.PkMePresenter {
    private ScorePkContract.PkMeView pkMeView;
    private ExamServiceV2 examService;

    public PkMePresenter(ScorePkContract.PkMeView pkMeView) {
        this.pkMeView = pkMeView;
        this.examService = ServiceCreator.createService(ExamServiceV2.class);
    }

    /**
     * 获取已PK的结果
     *
     * @param examId
     */
    @Override
    public void loadComparedRecord(String examId) {
        pkMeView.addDisposable(

                examService.getComparedRecord(examId)
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                pkMeView.dismissProgress();
                            }
                        }).subscribe(comparedRecordYxHttpResult -> {
                    // Three outcomes: a failed result or null data calls neither view method. Data
                    // with, for example, 2 records calls onComparedRecord. Data with a null or
                    // 0-size list calls onEmptyView(result.getLeft()).
                    if (comparedRecordYxHttpResult.isSuccess()) {
                        ComparedRecord result = comparedRecordYxHttpResult.getData();
                        if (result != null) {

                            // 有PK记录
                            if (result.getRecord() != null && result.getRecord().size() > 0) {
                                pkMeView.onComparedRecord(result);
                            } else {
                                //显示空页面
                                pkMeView.onEmptyView(result.getLeft());
                            }
                        }
                    }
                }));
    }
}
