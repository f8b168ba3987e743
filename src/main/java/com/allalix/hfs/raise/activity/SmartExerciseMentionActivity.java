/*
 * Lists the improve plans per subject and lets the user quit one after choosing at least one
 * reason. loadSubjects fetches the plans through ImprovePlanTask, turns each into a
 * MentionFenSubjects row for SubjectAdapter, and ends the progress display when the request
 * finishes. showGiveUpDialog records the row position in subjectPosition and opens a dialog of
 * five checkboxes whose states are mirrored into checkStatus; onCheckedChanged restyles the
 * dialog's button as reasons are ticked. Confirming turns the ticked boxes into a comma-separated
 * reason list and sends it through giveUpPlan, which on success marks the row as not joined.
 * Requests are registered with addDisposable.
 */
package com.allalix.hfs.raise.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.hfs.raise.adapter.SubjectAdapter;
import com.allalix.hfs.raise.entity.MentionFenSubjects;
import com.allalix.hfs.raise.task.ImprovePlanTask;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.yxrequest.raise.entity.ImprovePlan;

import java.util.ArrayList;
import java.util.List;

public class SmartExerciseMentionActivity extends BaseActivity implements CompoundButton
        .OnCheckedChangeListener, SubjectAdapter.SubjectClickListener {
    private RecyclerView recyclerView;
    private SubjectAdapter adapter;
    private List<MentionFenSubjects> subjects = new ArrayList<>();

    CheckBox checkBox1;
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    CheckBox checkBox5;
    private Button bottomButton;
    /**
     * One flag per reason checkbox, from index 0 for cb_giveup_01 to index 4 for cb_giveup_05. The
     * flags are read when the quit is confirmed and cleared on cancel and after a successful quit.
     */
    private boolean[] checkStatus = new boolean[5];

    private ImprovePlanTask raiseService = new ImprovePlanTask();
    /**
     * Row position of the plan shown in the open dialog. It is set when the dialog opens and read
     * both when the quit is confirmed and when the quit result arrives.
     */
    int subjectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("lx_znlxtfsz_self_in");
        setContentView(R.layout.activity_smartexersise_mention);
        ((YxTitleBar) findViewById(R.id.title)).setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
        initRecyclerView();
        // Rows are appended to subjects as they arrive; this is the only load call in the file, so
        // the list is filled once.
        loadSubjects(-1);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_smartexercise_list);
        adapter = new SubjectAdapter(this, subjects, this);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call inflates new checkboxes and rebinds the checkBox fields. checkStatus is cleared
     * here.
     */
    @Override
    public void showGiveUpDialog(int position) {
        MobclickAgent.onEvent(this, "click_intelligence_exercise_join_improve_plan_exercise_quit");
        Log.e("subjectPosition", "" + position);
        subjectPosition = position;
        checkStatus = new boolean[checkStatus.length];
        View view = LayoutInflater.from(this).inflate(R.layout.view_giveup_plan_content, null);
        checkBox1 = (CheckBox) view.findViewById(R.id.cb_giveup_01);
        checkBox2 = (CheckBox) view.findViewById(R.id.cb_giveup_02);
        checkBox3 = (CheckBox) view.findViewById(R.id.cb_giveup_03);
        checkBox4 = (CheckBox) view.findViewById(R.id.cb_giveup_04);
        checkBox5 = (CheckBox) view.findViewById(R.id.cb_giveup_05);

        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);

        YxAlertDialog.AlertDialogBuilder builder = new YxAlertDialog.AlertDialogBuilder(this);
        builder.setView(view);
        builder.setTitle("为什么要放弃提分计划?");
        builder.setNegativeButton("放弃计划", this::onConfirmGiveUp);
        builder.setAutoDismiss(false); // both buttons: the dialog closes itself where the handlers say

        builder.setPositiveButton("继续开启", this::onCancelGiveUp);
        YxAlertDialog dialog = builder.create();
        dialog.show();
        // Keeps the button at index 1 so onCheckedChanged can restyle it. The field refers to this
        // dialog's button until the next showGiveUpDialog call replaces it.
        bottomButton = dialog.getButton(1);
    }

    /**
     * Builds the reason list from each ticked index plus one. With boxes 1 and 3 ticked, the loop
     * yields "1,3,", which is longer than 1, so the dialog closes and "1,3" is sent after the
     * trailing comma is cut. With nothing ticked the string stays empty, and because auto-dismiss
     * is off the dialog stays open.
     */
    final void onConfirmGiveUp(DialogInterface dialogInterface, int i) {
        String giveUpReason = "";
        for (int x = 0; x < checkStatus.length; x++) {
            giveUpReason = checkStatus[x] ? giveUpReason + (x + 1) + "," : giveUpReason;
        }
        if (giveUpReason.length() > 1) {
            dialogInterface.dismiss();
            giveUpPlan(subjects.get(subjectPosition).getSubject(), giveUpReason.substring(0,
                    giveUpReason.length() - 1));
        }
    }

    /**
     * Clears every reason flag and closes the dialog; showGiveUpDialog also starts each opening
     * from a fresh array.
     */
    private void onCancelGiveUp(DialogInterface dialogInterface, int i) {
        for (int x = 0; x < checkStatus.length; x++) {
            checkStatus[x] = false;
        }
        dialogInterface.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each box id maps to its slot in checkStatus; ids not listed here change nothing.
        switch (compoundButton.getId()) {
            case R.id.cb_giveup_01:
                checkBox1.setChecked(isChecked);
                checkStatus[0] = isChecked;
                break;
            case R.id.cb_giveup_02:
                checkBox2.setChecked(isChecked);
                checkStatus[1] = isChecked;
                break;
            case R.id.cb_giveup_03:
                checkBox3.setChecked(isChecked);
                checkStatus[2] = isChecked;
                break;
            case R.id.cb_giveup_04:
                checkBox4.setChecked(isChecked);
                checkStatus[3] = isChecked;
                break;
            case R.id.cb_giveup_05:
                checkBox5.setChecked(isChecked);
                checkStatus[4] = isChecked;
                break;
            default:
                break;
        }
        // With no reason ticked, the button gets the yx_b22_selector background and r06 text
        // colour; with at least one ticked, it gets bg_bottombar_circle and c01. This matches the
        // rule that confirming needs a reason.
        if (!checkStatus[0] && !checkStatus[1] && !checkStatus[2] && !checkStatus[3] &&
                !checkStatus[4]) {
            bottomButton.setBackgroundResource(R.drawable.yx_b22_selector);
            bottomButton.setTextColor(getResources().getColor(R.color.r06));
        } else {
            bottomButton.setBackgroundResource(R.drawable.bg_bottombar_circle);
            bottomButton.setTextColor(getResources().getColor(R.color.c01));
        }

    }

    private void loadSubjects(int subject) {
        addDisposable(raiseService.getImprovePlans(subject)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(this::onRetryClick).subscribeWith(new YxSubscriber<YxHttpResult<List<ImprovePlan>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ImprovePlan>> result) {
                        // A null result is ignored. A code of 0 means success; any other code
                        // shows the result's message.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                List<ImprovePlan> improvePlanList = result.getData();
                                for (int x = 0; x < improvePlanList.size(); x++) {
                                    MentionFenSubjects subject = new MentionFenSubjects();
                                    // Join state 3 marks a joined plan and 4 one that is not
                                    // joined; giveUpPlan later sets 4 on the row that was quit.
                                    subject.setJoinState(improvePlanList.get(x).isIsJoined() ? 3 : 4);
                                    subject.setSubjectName(Subject.getSubjectName
                                            (improvePlanList.get(x).getSubject()));
                                    subject.setSubjectJoinCount(improvePlanList.get(x).getPlanMemberNum() + "");
                                    subject.setSubjectIcon(Subject.getSubjectIcon(improvePlanList.get(x).getSubject()));
                                    subject.setSubject(improvePlanList.get(x).getSubject());
                                    // Rows are appended without clearing the list, then the
                                    // adapter is told the whole data set changed.
                                    subjects.add(subject);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                result.showMessage(SmartExerciseMentionActivity.this);
                            }
                        }
                    }
                }));
    }

    /**
     * Runs after the request ends in success or error and ends the progress display.
     */
    final void onRetryClick() {
        dismissProgress();
    }

    private void giveUpPlan(int subject, String reason) {
        addDisposable(raiseService.quitImprovePlan(subject, reason)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(this::onErrorRetry).subscribeWith(
                        new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void onResult(YxHttpResult result) {
                                if (result != null) {
                                    if (result.getCode() == 0) {
                                        // After a successful quit, the reason flags are cleared
                                        // and the row at subjectPosition is switched to state 4,
                                        // the same state loadSubjects gives a plan that is not
                                        // joined.
                                        for (int i = 0; i < checkStatus.length; i++) {
                                            checkStatus[i] = false;
                                        }
                                        subjects.get(subjectPosition).setJoinState(4);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        result.showMessage(SmartExerciseMentionActivity.this);
                                    }
                                }
                            }
                        }

                ));
    }

    /**
     * Runs after the quit request ends either way and ends the progress display.
     */
    final void onErrorRetry() {
        dismissProgress();
    }
}
