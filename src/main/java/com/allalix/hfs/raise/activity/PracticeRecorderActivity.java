/*
 * Lists the finished practice records of one exam paper. onCreate builds a RecyclerView whose
 * sticky headers come from the same adapter, shows the progress view and requests the records for
 * the examId and paperId extras. The progress view is hidden once the request ends, whatever its
 * outcome. On success only submitted records (submit status 1) are kept, each marked as practice
 * type 1, and handed to the adapter; a non-zero code shows the server message and leaves the list
 * unchanged.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.adapter.PractiseRecordAdapter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The improve-practice records of one exam paper (the paper analysis's "practice record" button
 * passes examId and paperId). Each record opens its summary (PractiseRecordAdapter).
 */
@Route(path = "/raise/PracticeRecorderActivity")
public class PracticeRecorderActivity extends BaseActivity {

    private PractiseRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_history);
        RecyclerView recyclerView = findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PractiseRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter also supplies the headers, so the decoration must be built with the same
        // instance.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        ((TextView) findViewById(R.id.tv_no_data)).setText("没有练习记录");
        // The empty view is registered before any data arrives, so the no-record text is ready for
        // an empty list.
        adapter.setEmptyView(findViewById(R.id.rl_nodata));
        findViewById(R.id.rl_progress_errorlist).setVisibility(View.VISIBLE);
        addDisposable(ServiceCreator.createService(PracticesService.class)
                .getExamPractiseRecords(getIntent().getStringExtra("examId"), getIntent().getStringExtra("paperId"))
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> findViewById(R.id.rl_progress_errorlist).setVisibility(View.GONE))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<PractiseRecord>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<PractiseRecord>> result) {
                        if (result.getCode() != 0) {
                            result.showMessage(PracticeRecorderActivity.this);
                            return;
                        }
                        // only finished practices have a summary to open; they are smart practices (type 1)
                        List<PractiseRecord> records = new ArrayList<>();
                        if (result.getData() != null) {
                            for (PractiseRecord record : result.getData()) {
                                if (record != null && record.getSubmitStatus() == 1) {
                                    // The type is overwritten on each kept record, so whatever the
                                    // server sent, the adapter sees type 1.
                                    record.setPractiseType(1);
                                    records.add(record);
                                }
                            }
                        }
                        // records is a fresh list that may be empty, never null.
                        adapter.setData(records);
                    }
                }));
    }
}
