/*
 * Lists the PK records of one subject, 20 per page, with pull-to-refresh and load-more.
 * getInstance stores the subject and type; onViewCreated reads them, creates the presenter, picks
 * a query type and adapter from the type, and requests the first page. The presenter answers
 * through getListSucc, getSuccNoData and stopRefresh. pageIndex, total and the adapter's item
 * count together decide the next offset and when loading more stops; with type 1 only finished
 * entries are shown.
 */
package com.allalix.hfs.raise.timeline.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.timeline.adapter.PkHistoryAdapter;
import com.allalix.hfs.raise.timeline.adapter.PkReportAdapter;
import com.allalix.hfs.raise.timeline.presenter.PracticePkDetailContract;
import com.allalix.hfs.raise.timeline.presenter.PracticePkDetailPresenter;
import com.allalix.page.YxPage1A;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.raise.entity.pk.PkList;

import java.util.ArrayList;
import java.util.List;

public class PracticePkDetailFragment extends BaseFragment implements PracticePkDetailContract.DetailView{

    private RecyclerView recyclerView;
    private View rootView;
    private int subject;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number; the request offset is (pageIndex - 1) * 20, so page 3 starts at 40.
     */
    private int pageIndex = 1;
    /**
     * Total count from the last response; it stays 0 until a response arrives, and load-more does
     * nothing while it is 0.
     */
    private int total;
    private BaseRecyclerAdapter adapter;
    private int type;
    private PracticePkDetailPresenter presenter;
    private YxPage1A emptyView;
    /**
     * Value sent to the presenter: 2 for type 1, and 1 for every other type.
     */
    private int queryType;

    public static PracticePkDetailFragment getInstance(int subject,int type){
        PracticePkDetailFragment pkHisListFragment = new PracticePkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subject",subject);
        bundle.putInt("type",type);
        pkHisListFragment.setArguments(bundle);
        return pkHisListFragment;
    }
    /**
     * A null result is ignored. A page other than the first is appended; an empty one undoes the
     * increment made by onLoadMore, shows a toast and turns load-more off. The first page replaces
     * the adapter's data.
     */
    @Override
    public void getListSucc(PkList pkList) {
        if (pkList == null) {
            return;
        }
        total = pkList.getTotal();
        if (pageIndex != 1) {
            if (ListUtils.isEmpty(pkList.getDetails())) {
                pageIndex--;
                ToastUtils.show(getContext(), "没有更多数据了");
                refreshLayout.setEnableLoadMore(false);
            }
            // For type 1 only entries whose done flag is set are kept, on the first page as well
            // as later ones.
            if (type == 1) {
                List<PkList.DetailsBean> doneList = new ArrayList<>();
                for(PkList.DetailsBean detailsBean : pkList.getDetails()){
                    if(detailsBean.isIsDone()){
                        doneList.add(detailsBean);
                    }
                }
                adapter.addData(doneList);
            } else {
                adapter.addData(pkList.getDetails());
            }
        } else {

            if (type == 1) {
                List<PkList.DetailsBean> doneList = new ArrayList<>();
                for(PkList.DetailsBean detailsBean : pkList.getDetails()){
                    if(detailsBean.isIsDone()){
                        doneList.add(detailsBean);
                    }
                }
                // When the first page holds no finished entries, the empty view is shown instead
                // of an empty list.
                if(ListUtils.isEmpty(doneList)){
                    getSuccNoData();
                    return;
                }
                adapter.setData(doneList);
            } else {
                adapter.setData(pkList.getDetails());
            }
        }
    }

    /**
     * Hides the refresh layout together with the list it holds and shows the empty placeholder.
     */
    @Override
    public void getSuccNoData() {
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and looks up views only on the first call; later calls return the same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_practice_pk_detail, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyerview_practice_pk);
            refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            emptyView = rootView.findViewById(R.id.tv_empty_view);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // -1 is the fallback when a key is missing.
        subject = getArguments().getInt("subject",-1);
        type = getArguments().getInt("type",-1);
        initRecyclerView();
        presenter = new PracticePkDetailPresenter();
        presenter.attachView(this);
        // Type 1 queries with 2 and shows reports; type 2 queries with 1 and shows history; any
        // other type queries with 1 but gets no adapter.
        if(type == 1) {
            queryType = 2;
            adapter = new PkReportAdapter(getActivity());
        } else if (type == 2) {
            queryType = 1;
            adapter = new PkHistoryAdapter(getActivity());
        } else {
            queryType = 1;
        }
        // The first request, at offset 0, goes out before the adapter check, so it is sent for
        // every type; the list adapter and refresh listener are set only when an adapter exists.
        presenter.loadPkList(subject, -1L, 0, queryType);
        if (adapter == null) {
            return;
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while the adapter holds fewer items than total; 20
                // items of 45 sends offset 20 as page 2. Otherwise load-more is turned off and its
                // animation ended here, since no request is made.
                if (total == 0) {
                    return;
                }
                if (adapter.getItemCount() < total) {
                    pageIndex++;
                    presenter.loadPkList(subject, -1L, (pageIndex - 1) * 20, queryType);
                } else {
                    ToastUtils.show(getContext(), "没有更多数据了");
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to the first page, so getListSucc replaces rather than appends the data.
                pageIndex = 1;
                presenter.loadPkList(subject, -1L, (pageIndex - 1) * 20, queryType);
            }
        });
    }


    /**
     * Ends both the load-more and the refresh animation, whichever kind of load was running.
     */
    @Override
    public void stopRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Items are laid out starting from the top.
        linearLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
