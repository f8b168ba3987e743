/*
 * Lists practice records in a RecyclerView with sticky headers. A student sees three kinds of
 * records loaded one after another; a parent sees only knowledge practices. Every batch is
 * appended to one shared list in load order: the first batch is handed to the adapter through
 * setData, and later ones only trigger notifyDataSetChanged. The progress overlay is shown in
 * initViews and hidden when loading ends.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.adapter.PractiseRecordAdapter;
import com.allalix.hfs.raise.task.PracticesTask;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 提高力—练习记录
 */
public class PractiseRecordActivity extends BaseActivity {

    public final static String IS_STUDENT = "is_student";
    private static final String TAG = PractiseRecordActivity.class.getSimpleName();
    private PractiseRecordAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Collects all batches in arrival order; the adapter gets it via bindRecords, and later
     * appends rely on notifyDataSetChanged to appear.
     */
    private List<PractiseRecord> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_history);
        setEventId("wd_lxjl_self_in");
        boolean isStudent = getIntent().getBooleanExtra(IS_STUDENT, false);
        // Must run before any load, since the callbacks use adapter.
        initViews();
        PracticesTask task = new PracticesTask();
        // Order is knowledge practices, then subject practices, then correction practices, each
        // requested with -1.
        if (isStudent) {//学生端
            addDisposable(task.loadKnowledgePractices(-1).
                    flatMap(question -> {
                        if (question != null) {
                            records.addAll(question);
                            bindRecords();
                        }
                        // Returning the next request from flatMap makes the three loads run
                        // strictly one after another, each starting when the previous batch has
                        // been appended.
                        return task.loadSubjectPractices(-1);
                    }).flatMap(question -> {
                if (question != null) {
                    records.addAll(question);
                    adapter.notifyDataSetChanged();
                }
                return task.loadCorrectPractices(-1);
            }).subscribeWith(new YxSubscriber<List<PractiseRecord>>() {
                @Override
                public void onResult(List<PractiseRecord> question) {
                    // The overlay stays up through the whole chain and is hidden only when the
                    // third batch arrives.
                    PractiseRecordActivity.this.showProgress(false);
                    records.addAll(question);
                    adapter.notifyDataSetChanged();
                }
            }));
        } else {//家长端
            // The parent path loads knowledge practices only.
            addDisposable(task.loadKnowledgePractices(-1).
                    subscribe((Consumer<List<PractiseRecord>>) question -> {
                        if (question != null) {
                            records.addAll(question);
                            bindRecords();
                        }
                        showProgress(false);
                    }, throwable -> showProgress(false)));
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PractiseRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Sticky header views are cached by the decoration; invalidating them on every full data
        // change rebuilds the headers after each batch.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        View emptyView = findViewById(R.id.rl_nodata);
        ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText("没有练习记录");
        // The "no records" view is handed to the adapter before any data arrives.
        adapter.setEmptyView(emptyView);
        showProgress(true);
    }

    private void bindRecords() {
        adapter.setData(records);
    }

    private void showNoNetwork(boolean isShow) {
        // Toggles the no-network overlay.
        findViewById(R.id.rl_no_network_errorlist).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showProgress(boolean isShow) {
        // Shown at the end of initViews and hidden by the load callbacks.
        findViewById(R.id.rl_progress_errorlist).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
