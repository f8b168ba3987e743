package com.allalix.hfs.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

/**
 * Opens the report of one practice: its answers by question with right/half/wrong marks and the
 * way into each explanation (PracticeRecordNavigationActivity). Callers name the practice by id
 * ("practise_id_key"); this screen finds its record (stored, or asked from the server) and hands
 * it over. "is_report_key" asks for the sample report, which is the guide practice shipped with
 * the app. "report_from_key" says which screen asked (0 teacher coaching, 1 practice history,
 * 100002 parent smart practice, 100003 sync learning, 100004 PK).
 */
public class TeacherCoachReportActivity extends BaseActivity {

    public static final String EXTRA_REPORT_FROM = "report_from_key";
    public static final String EXTRA_PRACTISE_ID = "practise_id_key";
    public static final String EXTRA_IS_SAMPLE = "is_report_key";

    static final String GUIDE_PRACTICE_ID = "guide_problem_practice_id";

    private final RaiseTask raiseTask = new RaiseTask();
    private String practiceId;

    /**
     * The practice the report is about: the sample report shows the guide practice.
     */
    static String reportPracticeId(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_IS_SAMPLE, false)) {
            return GUIDE_PRACTICE_ID;
        }
        return intent.getStringExtra(EXTRA_PRACTISE_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        practiceId = reportPracticeId(getIntent());
        if (TextUtils.isEmpty(practiceId)) {
            finish();
            return;
        }
        PractiseRecord record = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiceId);
        if (record != null) {
            openReport(record);
        } else if (TextUtils.equals(practiceId, GUIDE_PRACTICE_ID)) {
            loadSample();
        } else {
            loadRecord();
        }
    }

    private void loadSample() {
        showProgress("正在加载..");
        addDisposable(raiseTask.loadGuideData(this)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<Object>() {
                    @Override
                    public void onResult(Object o) {
                        PractiseRecord record = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiceId);
                        if (record == null) {
                            finish();
                        } else {
                            openReport(record);
                        }
                    }
                }));
    }

    private void loadRecord() {
        showProgress("正在加载..");
        addDisposable(raiseTask.fetchPractiseRecord(practiceId)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<PractiseRecord>>() {
                    @Override
                    public void onResult(YxHttpResult<PractiseRecord> result) {
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            openReport(result.getData());
                        } else {
                            if (result != null) {
                                result.showMessage(TeacherCoachReportActivity.this);
                            }
                            finish();
                        }
                    }
                }));
    }

    private void openReport(PractiseRecord record) {
        Intent intent = new Intent(this, PracticeRecordNavigationActivity.class);
        // The record screen takes the whole record under this key.
        intent.putExtra("practiceId", record);
        startActivity(intent);
        finish();
    }
}
