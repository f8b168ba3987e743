/*
 * Drives the class-cross screen: it loads cross info, turns it into a row list, and performs a
 * cross either against an existing record or as a new paid one. Network calls come from
 * ClassCrossTask or the injected ConsumeActivityApi. Their subscriptions go to the view's
 * disposables so they can be disposed with the view. Results come back through the view's
 * callbacks.
 */
package com.allalix.exam.classCross;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.ArrayList;
import java.util.List;

public class ClassCrossPresenter implements ClassCrossContract.Presenter {
    private ClassCrossContract.View view;
    private ClassCrossTask task;
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;

    public ClassCrossPresenter(ClassCrossContract.View view) {
        // Injection runs first so mConsumeActivityApi is set before any method can call
        // crossToNewClass.
        ARouter.getInstance().inject(this);
        this.view = view;
        task = new ClassCrossTask();
    }

    @Override
    public void loadCrossInfo(String examId, String className, float score) {
        view.showProgress();
        view.addDisposable(
                task.fetchCrossInfo(examId, className, score)
                        .compose(YxSchedulers.applySchedulers())
                        .doAfterTerminate(view::dismissProgress)
                        .subscribeWith(new YxSubscriber<YxHttpResult<CrossInfo>>() {
                            @Override
                            public void call(YxHttpResult<CrossInfo> crossInfoYxHttpResult) {
                                // Only code 0 is treated as success; any other code shows the
                                // server's message in the view's context.
                                if (crossInfoYxHttpResult.getCode() == 0) {
                                    view.setCrossInfo(crossInfoYxHttpResult.getData());
                                } else {
                                    crossInfoYxHttpResult.showMessage(view.context());
                                }
                            }
                        })
        );
    }


    @Override
    public void crossClass(CrossRecord record, HistoryExam.ListBean examInfo) {
        // A class already crossed into only needs its record fetched; any other class goes through
        // the consume API.
        if (record.isRecord()) {
            crossToRecordedClass(record.getClassName(), examInfo);
        } else {
            crossToNewClass(record, examInfo);
        }
    }

    private void crossToRecordedClass(String recordedClassName, HistoryExam.ListBean examInfo) {
        view.showProgress("穿越中~~~");
        view.addDisposable(
                task.fetchCrossRecord(examInfo.getExamId(), examInfo.getClassName(), recordedClassName)
                        .compose(YxResultChecker.checkResult())
                        .doAfterTerminate(view::dismissProgress)
                        .subscribeWith(new YxSubscriber<YxHttpResult<CrossRecord>>() {
                            @Override
                            public void call(YxHttpResult<CrossRecord> record) {
                                if (record.getCode() == 0) {
                                    view.crossSuccess(record.getData());
                                }
                            }
                        }));
    }

    private void crossToNewClass(CrossRecord record, HistoryExam.ListBean examInfo) {
        // The argument order is exam id, the target class, then the user's own class, matching the
        // request built in ClassCrossTask.
        CrossInfoReq crossInfo = new CrossInfoReq(examInfo.getExamId(), record.getClassName(), examInfo.getClassName());
        // The view must be a BaseActivity or this cast throws. No progress dialog is shown on this
        // path.
        view.addDisposable(mConsumeActivityApi.consumeCross((BaseActivity) view, crossInfo)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult yxHttpResult) {
                        if (yxHttpResult.isSuccess()) {
                            Object data = yxHttpResult.getData();
                            // crossSuccess is only called when the data is actually a CrossRecord;
                            // other successful payloads are ignored.
                            if (data instanceof CrossRecord) {
                                view.crossSuccess((CrossRecord) data);
                                return;
                            }
                        }
                    }
                }));
    }

    @Override
    public List<CrossRecord> buildCrossRecords(CrossInfo info) {
        List<String> names = info.getClassNames();
        List<CrossRecord> crossRecordList = new ArrayList<>();
        for (String name : names) {
            boolean isReport = false;
            for (CrossRecord record : info.getRecords()) {
                if (TextUtils.equals(name, record.getClassName())) {
                    isReport = true;//说明穿越过去过
                    record.setRecord(true);
                    crossRecordList.add(record);//报告数据
                    break;
                }
            }
            if (!isReport) {
                CrossRecord record = new CrossRecord();
                record.setClassName(name);
                record.setRecord(false);
                crossRecordList.add(record);
            }
        }
        return crossRecordList;
    }
}
