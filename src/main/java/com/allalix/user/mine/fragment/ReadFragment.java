/*
 * Pages a feed list for the "type" argument into a ReadNewAdapter, 12 items at a time, with
 * pull-to-refresh and load-more. Type 1 loads as soon as the view is built; other types wait for
 * startLoadData, which runs once and bumps an open counter on the host MyReadActivity, capped at
 * 5. The refreshing flag decides whether the next getFeedListSucc replaces the rows or appends to
 * them, and onLoadFinish ends the matching spinner.
 */
package com.allalix.user.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allalix.user.R;
import com.allalix.user.mine.activity.MyReadActivity;
import com.allalix.user.mine.adapter.ReadNewAdapter;
import com.allalix.user.mine.presenter.ReadContract;
import com.allalix.user.mine.presenter.ReadPresenter;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.feed.entity.FeedContent;

import java.util.List;

public class ReadFragment extends ReadBaseFragment implements ReadContract.View {

    @BindView(R.id.rv_read)
    RecyclerView mRvRead;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    Unbinder unbinder;

    private ReadPresenter presenter;
    private int type;
    private ReadNewAdapter adapter;
    /**
     * The cast requires the host to be a MyReadActivity.
     */
    private MyReadActivity activity;
    /**
     * Makes startLoadData act only on its first call per instance.
     */
    private boolean started;
    /**
     * Starts true so the first result replaces the rows instead of appending.
     */
    private boolean refreshing = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (MyReadActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initViews because the adapter and the first load both depend on it.
        type = getArguments().getInt("type");
        initViews();
    }

    private void initViews() {
        presenter = new ReadPresenter(this);
        adapter = new ReadNewAdapter(getContext(), type);
        mRvRead.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRead.setAdapter(adapter);
        if (type == 1) {
            presenter.loadFeeds(type, 0, 12);
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Offset is the current row count: with 24 rows, this asks for 12 starting at 24;
                // with none, load-more is switched off and its spinner stopped.
                int count = adapter.getItemCount();
                if (count > 0) {
                    presenter.loadFeeds(type, count, 12);
                } else {
                    refreshlayout.setEnableLoadMore(false);
                    refreshlayout.finishLoadMore();
                }
            }

            // refresh
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Set before the request so the reply replaces the list rather than appending.
                refreshing = true;
                presenter.loadFeeds(type, 0, 12);
            }
        });

    }

    public static ReadFragment getInstance(int type) {
        ReadFragment fragment = new ReadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getFeedListSucc(List<FeedContent> feedContents) {
        dismissProgress();
        // An empty reply turns load-more off and toasts only if rows are already shown, so an
        // empty first load shows no toast; a non-empty reply turns load-more back on.
        if (ListUtils.isEmpty(feedContents)) {
            if (adapter.getItemCount() != 0)
                ToastUtils.showToast(getContext(), "没有了");
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        // The flag is cleared after one replace, so the following pages append.
        if (refreshing) {
            adapter.setData(feedContents);
            refreshing = false;
        } else {
            adapter.addData(feedContents);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here nulls mRvRead and mRefreshLayout; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void startLoadData() {
        // started is set before the checks, so an early return still uses up the single call.
        if (!started) {
            started = true;
            if (type == 1) {
                return;
            }
            if (activity == null) {
                return;
            }
            if (presenter == null) {
                return;
            }
            // The counter rises only from values below 5, so 4 becomes 5 and 5 stays 5.
            if (activity.getmHasOpen() < 5) {
                activity.setmHasOpen(activity.getmHasOpen() + 1);
            }
            presenter.loadFeeds(type, 0, 12);
        }
    }

    @Override
    public void onLoadFinish(boolean haveData) {
        // True ends the refresh spinner; false ends the load-more spinner.
        if (haveData) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getColumnListSucc(List<ColumnDetail> columnList) {

    }
}
