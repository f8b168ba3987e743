/*
 * Shows the user's columns in a single list whose pull-to-refresh and load-more gestures are both
 * switched off, so the list is filled once per view. When the view is created it makes a
 * ReadPresenter, shows progress, requests the columns and then builds the adapter. The presenter
 * answers through getColumnListSucc, which hands any non-empty list to the adapter. The feed
 * callbacks of ReadContract.View have no body here.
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
import com.allalix.hfs.column.adapter.ColumnAdapter;
import com.allalix.user.R;
import com.allalix.user.mine.presenter.ReadContract;
import com.allalix.user.mine.presenter.ReadPresenter;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.feed.entity.FeedContent;

import java.util.List;

public class MyColumnFragment extends ReadBaseFragment implements ReadContract.View{

    @BindView(R.id.rv_read)
    RecyclerView mRvRead;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Handle returned by ButterKnife.bind; calling its unbind nulls mRvRead and mRefreshLayout.
     */
    Unbinder unbinder;

    private ReadPresenter presenter;
    private ColumnAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);
        // Fills the two @BindView fields from the inflated layout, so they can be used only after
        // this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        presenter = new ReadPresenter(this);
        showProgress();
        presenter.loadColumns();
        // With both gestures off, the refresh layout only hosts the list; no refresh or load-more
        // callback is wired up.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        adapter = new ColumnAdapter(getActivity(),false);
        mRvRead.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRead.setAdapter(adapter);
    }

    /**
     * Sets no arguments Bundle, unlike the other fragments in this package, because nothing here
     * reads one.
     */
    public static MyColumnFragment getInstance(){
        MyColumnFragment fragment = new MyColumnFragment();
        return fragment;
    }

    @Override
    public void getFeedListSucc(List<FeedContent> feedContents) {

    }

    @Override
    public void startLoadData() {

    }

    @Override
    public void onLoadFinish(boolean haveData) {

    }

    @Override
    public void getColumnListSucc(List<ColumnDetail> columnList) {
        // When ListUtils reports the list empty, the adapter keeps its current contents.
        if(!ListUtils.isEmpty(columnList)){
            adapter.setData(columnList);
        }
    }
}
