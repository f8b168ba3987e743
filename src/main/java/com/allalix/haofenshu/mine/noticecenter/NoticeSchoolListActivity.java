/*
 * School notice list with pull-to-refresh and push-to-load-more, fed by SchoolMessagePresenter
 * through showSchoolMessages, the view callback that receives message pages. The pageIndex field
 * carries paging state shared by onCreate, the broadcast receiver, both refresh listeners and
 * showSchoolMessages. Setting it to 1 before a request means the result replaces the list; any
 * other value means the result is appended. Each load asks for 20 items: a refresh passes time 0,
 * while load-more passes the time of the last row shown. A registered receiver reloads the first
 * page when a type 5 message arrives, and onActivityResult marks a returned row as checked.
 */
package com.allalix.haofenshu.mine.noticecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.router.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.SchoolMessageListBinding;
import com.allalix.haofenshu.im.PushMsg;
import com.allalix.haofenshu.mine.adapter.SchoolMessageAdapter;
import com.allalix.haofenshu.mine.activity.DownloadActivity;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.refresh.SuperSwipeRefreshLayout;
import com.allalix.yxrequest.messages.entity.SchoolMessage;

import java.util.List;

@Route(path = "mine/schoolmessage/list")
public class NoticeSchoolListActivity extends NoticeBaseActivity {
    SchoolMessageListBinding binding;
    private SuperSwipeRefreshLayout refreshLayout;
    private SchoolMessagePresenter presenter = new SchoolMessagePresenter(this);
    SchoolMessageAdapter schoolMessageAdapter;
    /**
     * Starts at 1 so the first result from onCreate replaces the list. After each result it is
     * overwritten with the item count, so only the value set just before a request decides how
     * showSchoolMessages handles the result.
     */
    private int pageIndex = 1;
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.allalix.haofenshu.add.unreadMsg")) {
                PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("push_msg_db_key");
                // Only type 5 messages reset paging and reload from the top; other types leave the
                // list as it is.
                if (TextUtils.equals(pushMsg.getType(), "5")) {
                    pageIndex = 1;
                    presenter.loadMessages(pageIndex, 20, 0);
                }
            }

            if (TextUtils.equals(intent.getAction(), "com.allalix.haofenshu.add.readMsg")) {
                String msgId = (String) intent.getSerializableExtra("push_msg_type_key");
                if (TextUtils.equals(msgId, "5")) {
                    Log.e("msgId", msgId);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_schoolmessage_list);
        refreshLayout = binding.refreshLayout;
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClicked);
        binding.titleBar.setOnRightButtonClickListener(this::onDownloadClicked);
        binding.recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        schoolMessageAdapter = new SchoolMessageAdapter(this);
        schoolMessageAdapter.setEmptyView(binding.emptyView);
        binding.recyclerView.setAdapter(schoolMessageAdapter);
        // The first load is requested before initRefreshLayout builds the header and footer views,
        // which showSchoolMessages later shows or hides.
        presenter.loadMessages(pageIndex, 20, 0);
        initRefreshLayout();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allalix.haofenshu.add.unreadMsg");
        intentFilter.addAction("com.allalix.haofenshu.add.readMsg");
        registerReceiver(messageReceiver, intentFilter);
        trackPageEvent("tzzx_xxtz_self_in");
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onDownloadClicked(View v) {
        openDownloadList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled. The position extra names the row
        // to mark as checked and defaults to row 0 if absent.
        if (resultCode == RESULT_OK && requestCode == 1) {
            int position = data.getIntExtra("position", 0);
            if (schoolMessageAdapter != null) {
                SchoolMessage.MsgListBean msgListBean = schoolMessageAdapter.getItem(position);
                msgListBean.setHasCheck(true);
                schoolMessageAdapter.updateItem(position, msgListBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);

    }

    private void openDownloadList() {
        MobclickAgent.onEvent(this, "click_notice_school_download_list");
        startActivity(new Intent(this, DownloadActivity.class));
    }

    /**
     * Branches on pageIndex. A value of 1 means a first-page load, so the header spinner stops and
     * the list is replaced; otherwise the footer spinner stops and the items are appended.
     * Example: a first load of 20 rows leaves pageIndex at 20; a load-more then sets it to 2,
     * appends 15 rows, and the new total sets it to 35.
     */
    @Override
    public void showSchoolMessages(List<SchoolMessage.MsgListBean> messages) {
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            headProgressBar.setVisibility(View.GONE);
            pageIndex = messages.size();
            schoolMessageAdapter.setData(messages);
        } else {
            footerProgressBar.setVisibility(View.GONE);
            refreshLayout.setLoadMore(false);
            schoolMessageAdapter.addData(messages);
            pageIndex = schoolMessageAdapter.getData().size();
        }
    }


    @Override
    public void onItemUpdated(int position, SchoolMessage.MsgListBean msgListBean) {

    }

    /**
     * Created by createHeaderView and createFooterView during initRefreshLayout; the refresh
     * callbacks and showSchoolMessages update them.
     */
    private ProgressBar headProgressBar;
    private TextView headTextView;

    private ProgressBar footerProgressBar;
    private TextView footerTextView;

    private View createFooterView() {
        View footView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footView.findViewById(R.id.footer_pb_view);
        footerTextView = (TextView) footView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        // The footer starts with its spinner hidden and the pull-up prompt text shown.
        footerTextView.setText("上拉加载更多...");
        return footView;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_head, null);
        headProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        headTextView = (TextView) headerView.findViewById(R.id.text_view);
        headTextView.setText("下拉刷新");
        headProgressBar.setVisibility(View.GONE);
        return headerView;
    }

    private void initRefreshLayout() {
        // The header and footer views are created and attached here, before the listeners below
        // that update their text and spinners are registered.
        refreshLayout.setHeaderViewBackgroundColor(getResources().getColor(R.color.transparent));
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headProgressBar.setVisibility(View.VISIBLE);
                // Resetting to 1 makes the coming result replace the list instead of appending to
                // it.
                pageIndex = 1;
                presenter.loadMessages(pageIndex, 20, 0);
            }

            @Override
            public void onPullDistance(int headerViewHeight) {

            }

            @Override
            public void onPullEnable(boolean isPullDown) {
                // The prompt text switches between release-to-refresh and pull-to-refresh
                // according to isPullDown.
                headTextView.setText(isPullDown ? "松开刷新" : "下拉刷新");
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerProgressBar.setVisibility(View.VISIBLE);
                // With no rows there is no last item to page from, so the footer spinner is hidden
                // and the load-more state ends without a request.
                if (schoolMessageAdapter.getData().isEmpty()) {
                    footerProgressBar.setVisibility(View.GONE);
                    refreshLayout.setLoadMore(false);
                    return;
                }
                // Any value other than 1 marks the result as an append. The time of the last row
                // is passed as the paging point for the next 20.
                pageIndex = 2;
                long time = schoolMessageAdapter.getData().get(schoolMessageAdapter.getData().size() - 1).getTime();
                presenter.loadMessages(pageIndex, 20, time);
            }

            @Override
            public void onPushEnable(boolean isPullUp) {
                footerTextView.setText(isPullUp ? "松开加载" : "上拉加载");
            }

            @Override
            public void onPushDistance(int pushDistance) {

            }
        });
    }
}
