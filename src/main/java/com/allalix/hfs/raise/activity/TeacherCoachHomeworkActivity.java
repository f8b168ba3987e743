/*
 * Lists the child's practice records for a parent, fetched once in onCreate through RaiseTask. The
 * progress is dismissed when the request ends. A good result is copied into a new list for the
 * adapter; any failure, including a null result, clears the list, and the server message is shown
 * when there is a result to read.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.adapter.TeacherCoachHomeworkParentAdapter;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The homework teachers set for the child, for the parent: its state, the report once it is
 * corrected and a preview of the questions.
 */
public class TeacherCoachHomeworkActivity extends BaseActivity {

    private final RaiseTask raiseTask = new RaiseTask();
    private TeacherCoachHomeworkParentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weak_knowledge_list);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("老师辅导作业");
        titleBar.setOnLeftButtonClickListener(view -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherCoachHomeworkParentAdapter(this);
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        showProgress();
        addDisposable(raiseTask.fetchPractiseRecords()
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<PractiseRecord>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<PractiseRecord>> result) {
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            // A copy is handed over so the adapter does not share the response's
                            // list.
                            adapter.setRecords(new ArrayList<>(result.getData()));
                        } else {
                            // The adapter is set to an empty list on failure rather than left with
                            // no records.
                            adapter.setRecords(new ArrayList<>());
                            if (result != null) {
                                result.showMessage(TeacherCoachHomeworkActivity.this);
                            }
                        }
                    }
                }));
    }
}
