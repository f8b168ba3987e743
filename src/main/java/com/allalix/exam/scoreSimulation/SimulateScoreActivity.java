/*
 * Shows an exam's current score and ranks, then lets the user enter a target score and shows the
 * ranks it would earn. onCreate reads the exam id from either intent path, binds the views and
 * fetches the saved simulation into original. original holds the remaining count that simulate
 * checks and lowers locally after each successful run. Both requests go through SimulationTask, so
 * their callbacks update views directly, and each subscription is handed to addDisposable.
 */
package com.allalix.exam.scoreSimulation;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.exam.entity.SimulateInfo;
import com.allalix.yxrequest.exam.request.SimulationReq;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

/**
 * Score simulation of an exam: with a target total score, the class and grade rank it would
 * have. Opened from the exam list (extra "extra_trend") or the latest-exam entry (extras
 * "extra_exam_id", "extra_exam_name"). Free simulations are counted by the server; when none
 * is left the user is sent to membership.
 */
public class SimulateScoreActivity extends BaseActivity {

    private final SimulationTask task = new SimulationTask();
    private String examId;
    /**
     * Null until the first request succeeds; while it is null, simulate skips both the quota check
     * and the local decrement.
     */
    private SimulateInfo original;
    private TextView currentView;
    private TextView leftView;
    private TextView resultView;
    private EditText scoreInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_score);
        // The exam-list path passes a whole HistoryExam.ListBean; without it, id and name come as
        // separate string extras, either of which may be null.
        HistoryExam.ListBean trend = (HistoryExam.ListBean) getIntent().getSerializableExtra("extra_trend");
        String title;
        if (trend != null) {
            examId = trend.getExamId();
            title = trend.getName();
        } else {
            examId = getIntent().getStringExtra("extra_exam_id");
            title = getIntent().getStringExtra("extra_exam_name");
        }
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "模拟成绩" : title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        currentView = findViewById(R.id.tv_simulate_current);
        leftView = findViewById(R.id.tv_simulate_left);
        resultView = findViewById(R.id.tv_simulate_result);
        scoreInput = findViewById(R.id.et_simulate_score);
        findViewById(R.id.btn_simulate).setOnClickListener(v -> simulate());

        // On failure original stays null, the current-score line stays blank and the server
        // message is shown.
        addDisposable(task.getSimulation(examId).subscribeWith(new YxSubscriber<YxHttpResult<SimulateInfo>>() {
            @Override
            public void onResult(YxHttpResult<SimulateInfo> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    original = result.getData();
                    currentView.setText("当前成绩：" + original.getScore() + "分    " + rankText(original));
                    showLeft();
                } else {
                    result.showMessage(context());
                }
            }
        }));
    }

    /**
     * Builds the rank line, leaving out the grade part when the grade rank is -1; for class 3 and
     * grade -1 the text is only 班级第3名.
     */
    static String rankText(SimulateInfo info) {
        String text = "班级第" + info.getClassRank() + "名";
        if (info.getGradeRank() != -1) {
            text += "，年级第" + info.getGradeRank() + "名";
        }
        return text;
    }

    /**
     * A count of zero or below reads as used up, so a negative count never shows as a number.
     */
    private void showLeft() {
        leftView.setText(original.getLeft() > 0 ? "剩余" + original.getLeft() + "次模拟机会" : "模拟机会已用完");
    }

    /**
     * Parses the target first, then checks the quota, then sends the request; a blank or
     * non-numeric input stops with a toast before any membership dialog.
     */
    void simulate() {
        float target;
        try {
            target = Float.parseFloat(scoreInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast("请输入目标分数");
            return;
        }
        // Only a known count of zero or less blocks here. When original is null the request still
        // goes out and the server decides.
        if (original != null && original.getLeft() <= 0) {
            new AlertDialog.Builder(this)
                    .setMessage("模拟机会已用完，开通会员可继续模拟")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton("开通会员", (d, w) ->
                            ARouter.getInstance().build("/user/activity/RechargeActivity").navigation())
                    .show();
            return;
        }
        showProgress();
        // doFinally dismisses the progress whether the request succeeds, fails or is disposed, so
        // the dialog cannot stay up.
        addDisposable(task.createSimulation(examId, new SimulationReq(target))
                .doFinally(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<SimulateInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<SimulateInfo> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            SimulateInfo info = result.getData();
                            resultView.setText("考到" + info.getScore() + "分时：" + rankText(info));
                            if (original != null) {
                                // The remaining count is lowered locally rather than fetched
                                // again, and it never drops below zero: 2 becomes 1, and 0 stays
                                // 0.
                                original.setLeft(Math.max(0, original.getLeft() - 1));
                                showLeft();
                            }
                        } else {
                            result.showMessage(context());
                        }
                    }
                }));
    }
}
