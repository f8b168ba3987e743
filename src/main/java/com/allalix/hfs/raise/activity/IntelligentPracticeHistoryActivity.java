/*
 * Fetches the practice lists of all subjects once on creation, flattens them into one record list
 * and hands it to the adapter. The request runs on an IO thread and delivers on the main thread,
 * and progress shows until the request ends either way. A failed answer shows a message and then
 * an empty list, so the empty view appears instead of stale rows.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.adapter.PracticeHistorySubjectAdapter;
import com.allalix.hfs.raise.contract.IntelligentPracticeHistoryContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The smart practices of every subject, newest first, each with its report (or, unfinished, its
 * preview). Handed-in practices only, unless KEY_SHOW_UNFINISHED asks for the unfinished ones
 * too.
 */
@Route(path = "/raise/IntelligentPracticeHistoryActivity")
public class IntelligentPracticeHistoryActivity extends BaseActivity implements IntelligentPracticeHistoryContract.View {

    public static final String KEY_SHOW_UNFINISHED = "KEY_SHOW_UNFINISHED";

    /**
     * Passed to fetchSubjectPracticeList as the subject, so one request covers every subject
     * rather than one per subject.
     */
    private static final int ALL_SUBJECTS = -1;

    private final RaiseTask raiseTask = new RaiseTask();
    private PracticeHistorySubjectAdapter adapter;
    private View emptyView;
    private boolean showUnfinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weak_knowledge_list);
        // Read once here; records() filters by it on every showSubjects call.
        showUnfinished = getIntent().getBooleanExtra(KEY_SHOW_UNFINISHED, false);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("练习记录");
        titleBar.setOnLeftButtonClickListener(view -> finish());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PracticeHistorySubjectAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.tv_no_data);
        loadHistory();
    }

    private void loadHistory() {
        showProgress();
        // addDisposable ties the request to the activity, and doAfterTerminate dismisses the
        // progress whether the stream completes or fails.
        addDisposable(raiseTask.fetchSubjectPracticeList(ALL_SUBJECTS)
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<SubjectPractice>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<SubjectPractice>> result) {
                        // Code 0 is the only success; any other code, or a null result, takes the
                        // error branch.
                        if (result != null && result.getCode() == 0) {
                            showSubjects(result.getData());
                        } else {
                            // A null result gets the network error text, otherwise the server's
                            // message is shown; showSubjects(null) then clears the list and shows
                            // the empty view.
                            showMessage(result == null ? getString(R.string.error_msg_network) : result.getMessage());
                            showSubjects(null);
                        }
                    }
                }));
    }

    /**
     * The records of every subject in one list, newest first.
     */
    static List<PractiseRecord> records(List<SubjectPractice> subjects, boolean withUnfinished) {
        List<PractiseRecord> records = new ArrayList<>();
        if (subjects != null) {
            for (SubjectPractice subject : subjects) {
                if (subject == null || subject.getList() == null) {
                    continue;
                }
                for (PractiseRecord record : subject.getList()) {
                    // Submit status 1 marks a handed-in practice; with withUnfinished, every
                    // non-null record passes.
                    if (record != null && (withUnfinished || record.getSubmitStatus() == 1)) {
                        records.add(record);
                    }
                }
            }
        }
        // Sorts newest first by time. Example: times 5, 9, 7 come out as 9, 7, 5. The sort is
        // stable, so equal times keep subject order, then list order.
        Collections.sort(records, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return records;
    }

    @Override
    public void showSubjects(List<SubjectPractice> subjects) {
        List<PractiseRecord> records = records(subjects, showUnfinished);
        adapter.setData(records);
        // Also covers a failed load, since records() returns an empty list for null input.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }
}
