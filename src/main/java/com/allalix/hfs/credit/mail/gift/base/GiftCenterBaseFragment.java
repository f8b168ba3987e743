/*
 * Shows a paged list of gift mails. On its first onCreateView it inflates the layout, creates a
 * GiftCenterPresenter bound to itself, and wires a linear RecyclerView to a subclass-supplied
 * adapter and a refresh/load-more layout. Subclasses pick the box to fetch through loadGifts and
 * react to a fresh first page through markNoticesRead. Every request asks for 20 items from a
 * start index. Results come back through onGetGiftlist, which replaces the list when the index is
 * 0 and appends otherwise.
 */
package com.allalix.hfs.credit.mail.gift.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.mail.gift.GiftCenterPresenter;
import com.allalix.page.YxPage1A;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.mails.entity.BoxInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class GiftCenterBaseFragment<VH extends RecyclerView.ViewHolder, D extends BaseRecyclerAdapter<BoxInfo, VH>>
        extends BaseFragment
        implements GiftCenterContract.View {

    /**
     * Assigned on the first onCreateView, and setPresenter can replace it. Subclasses reach it
     * only through getPresenter.
     */
    private GiftCenterContract.Presenter presenter;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private YxPage1A emptyView;
    private View rootView;

    private D adapter;
    /**
     * Stays -1 until the first onGetGiftlist stores the server's page count. A negative value
     * tells onFragmentVisible that no response has arrived yet.
     */
    private int pageCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so inflation, presenter creation and view setup run once per
        // fragment instance, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gift_center, container, false);
            presenter = new GiftCenterPresenter(this);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        emptyView = rootView.findViewById(R.id.empty);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final int spacing = CommonUtils.dpToPx(getActivity(), 10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets a 10dp top gap; every other row keeps the zero
                // offsets from super.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, spacing, 0, 0);
                }
            }
        });
        recyclerView.setFocusable(false);

        // onFragmentVisible and both refresh callbacks read adapter.getData(), so the adapter has
        // to be set here before any of them runs.
        adapter = createAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        bindRefreshListener();
    }

    protected abstract D createAdapter();

    @Override
    protected void onFragmentVisible() {
        // Loads the first page only when the list is empty and no response has come back yet, so
        // returning to a loaded tab does not refetch.
        if (adapter.getData().size() == 0 && pageCount < 0) {
            loadGifts(0, 20);
        }
    }

    private void bindRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page starts at the number of rows already shown; with 20 rows loaded
                // this calls loadGifts(20, 20).
                loadGifts(adapter.getData().size(), 20);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGifts(0, 20);
            }
        });
    }

    protected abstract void loadGifts(int index, int length);

    @Override
    public void onGetGiftlist(int index, int pages, List<BoxInfo> giftMails) {
        pageCount = pages;
        // Index 0 is a refresh result that ends the refresh animation and replaces the data; any
        // other index is a load-more result that appends.
        if (index == 0) {
            refreshLayout.finishRefresh();
            if (!ListUtils.isEmpty(giftMails)) {
                // Only a non-empty first page passes a time to markNoticesRead, and it uses item
                // 0's time; appended pages never do.
                markNoticesRead(giftMails.get(0).getTime());
                adapter.setData(giftMails);
                refreshLayout.setEnableLoadMore(true);
            } else {
                // An empty first page clears the list and turns off load-more, leaving
                // pull-to-refresh as the only way to fetch.
                adapter.setData(new ArrayList<BoxInfo>());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            refreshLayout.finishLoadMore();
            if (!ListUtils.isEmpty(giftMails)) {
                adapter.addData(giftMails);
            } else {
                // An empty later page shows a toast and disables load-more until a non-empty
                // refresh turns it back on.
                ToastUtils.showToast(getContext(), "没有更多了");
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    protected abstract void markNoticesRead(long time);

    public void setPresenter(GiftCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public GiftCenterContract.Presenter getPresenter() {
        return presenter;
    }

    protected abstract String getEmptyHint();
}
