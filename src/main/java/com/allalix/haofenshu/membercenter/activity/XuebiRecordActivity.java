/*
 * Lists the user's study coin records in a RecyclerView. initViews attaches a RecordAdapter with
 * an empty view that shows a no-records text, and turns on the progress view. It then loads
 * records through MemberCenterService for Good.STUDYCOIN and delivers the result on the main
 * thread to RecordSubscriber.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.membercenter.adapter.RecordAdapter;
import com.allalix.haofenshu.membercenter.enums.Good;
import com.allalix.haofenshu.membercenter.service.MemberCenterService;
import com.allalix.haofenshu.view.TitleView;

import rx.android.schedulers.AndroidSchedulers;

public class XuebiRecordActivity extends BaseActivity {
    private TitleView mTitleView;
    private RecyclerView mRecordList;
    RecordAdapter mRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_record);
        mTitleView = (TitleView) findViewById(R.id.title);
        mTitleView.setLeftButton(R.drawable.nav_button_back2_selector, new RecordBackListener(this));
        mTitleView.setTitle("明细");

        initViews();
    }

    private void initViews() {
        mRecordList = (RecyclerView) findViewById(R.id.lv_content);
        mRecordList.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new RecordAdapter(this);
        mRecordList.setAdapter(mRecordAdapter);

        // The empty view and its text are set before loading, so the adapter already holds them
        // when records arrive.
        View emptyView = findViewById(R.id.rl_no_data_list);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_no_data);
        emptyText.setText("暂无记录和明细");
        mRecordAdapter.setEmptyView(emptyView);
        // The progress view is shown before the request starts, so it covers the list while
        // records load.
        showProgress(true);
        loadRecords();
    }

    private void loadRecords() {
        MemberCenterService service = new MemberCenterService();
        // Records are fetched for Good.STUDYCOIN only; observeOn moves delivery to the main
        // thread, so RecordSubscriber receives the result where views may be updated.
        service.getRecords(Good.STUDYCOIN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordSubscriber(this));
    }

    private void showProgress(boolean visible) {
        findViewById(R.id.rl_progress_list).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showNoNetwork(boolean visible) {
        findViewById(R.id.rl_no_network_list).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
