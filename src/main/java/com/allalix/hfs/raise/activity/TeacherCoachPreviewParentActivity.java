/*
 * Shows a practice's questions one page at a time, for preview. onCreate reads the practice id,
 * the record and the subject name from the intent, sets the title, and closes when the id is
 * empty. getData loads the questions through RaiseTask; an empty or null list shows the no-network
 * view, while a non-empty one is copied and shown through switchFragment.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent's look at the questions of the child's practice, one at a time, before the report is
 * ready. "from_key" says who asked (200001 practice history, 200002 teacher homework).
 */
public class TeacherCoachPreviewParentActivity extends BaseQuestionActivity {

    private final RaiseTask raiseTask = new RaiseTask();
    private String practiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        practiceId = getIntent().getStringExtra("practise_id_key");
        // The record is taken as passed and can be null if the caller sent none.
        practiseRecord = (PractiseRecord) getIntent().getSerializableExtra("practise_info_key");
        String subjectName = getIntent().getStringExtra("subject_name_key");
        // The title is set before the id check, so it is already in place if the screen closes.
        titleBar.setTitle(TextUtils.isEmpty(subjectName) ? "题目预览" : subjectName + "题目预览");
        if (TextUtils.isEmpty(practiceId)) {
            finish();
            return;
        }
        getData();
    }

    @Override
    public void getData() {
        showProgress(true);
        addDisposable(raiseTask.getQuestions(practiceId)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(() -> showProgress(false))
                .subscribeWith(new YxSubscriber<List<QuestionEntity>>() {
                    @Override
                    public void onResult(List<QuestionEntity> list) {
                        // An empty list is treated the same as a failed load.
                        if (list == null || list.isEmpty()) {
                            showNoNetWork(true);
                            return;
                        }
                        questions = new ArrayList<>(list);
                        switchFragment(getSupportFragmentManager().beginTransaction(), true);
                    }
                }));
    }
}
