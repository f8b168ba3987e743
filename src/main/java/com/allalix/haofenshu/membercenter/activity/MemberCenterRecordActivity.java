/*
 * Screen for member and recharge records. onCreate sets the layout and a title bar with a back
 * button, then initView attaches MemberCenterRecordAdapter to a vertically laid-out RecyclerView.
 * It also gives the adapter a no-data view with this screen's own message, and turns on the
 * progress panel.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.membercenter.adapter.MemberCenterRecordAdapter;
import com.allalix.haofenshu.view.TitleView;

/**
 * Class description：会员|充值|记录用户明细
 */
public class MemberCenterRecordActivity extends BaseActivity {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private MemberCenterRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_record);

        titleView = (TitleView) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new RecordBackClickListener(this));
        titleView.setTitle(R.string.record);
        // Runs after setContentView, since every findViewById in initView depends on the layout
        // being set.
        initView();
    }

    /**
     * 绑定View
     */

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberCenterRecordAdapter(this);
        recyclerView.setAdapter(adapter);

        View view = findViewById(R.id.rl_no_data_list);
        TextView noData = (TextView) view.findViewById(R.id.tv_no_data);
        // The shared no-data layout's text is replaced, so this screen shows its own empty
        // message.
        noData.setText("暂无记录和明细");
        adapter.setEmptyView(view);
        // The progress panel is made visible as the last set-up step.
        showProgress(true);
    }

    private void showProgress(boolean show) {
        findViewById(R.id.rl_progress_list).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showNoNetwork(boolean show) {
        findViewById(R.id.rl_no_network_list).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
