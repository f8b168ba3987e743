/*
 * One mall tab built in code around a single RecyclerView. onCreateView reads the goods source
 * from the arguments, asks the presenter for the recommended goods and the first page, and adds a
 * scroll listener that asks for the next page once the list cannot scroll further down. hasMore
 * and loading control paging: loading is set before each request and cleared in onGetGoodList, and
 * a page shorter than PAGE_SIZE ends paging.
 */
package com.allalix.hfs.credit.mall.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.credit.mall.adapter.GoodAdapter;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.hfs.credit.mall.presenter.GoodListPresenter;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.yxrequest.creditmall.entity.SoldGood;

import java.util.List;

/**
 * One tab of the credit mall: the recommended goods on top, then the goods of one source
 * (GoodsFrom), a page at a time as the list reaches its end.
 */
public class GoodsListFragment extends BaseFragment
        implements CreditMallContract.GoodListView, ScrollableHelper.ScrollableContainer {

    private static final String KEY_GOODS_FROM = "key_goods_from";
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private GoodAdapter adapter;
    private GoodListPresenter presenter;
    private int goodsFrom;
    private boolean hasMore = true;
    private boolean loading;

    public static GoodsListFragment newInstance(int goodsFrom) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GOODS_FROM, goodsFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments the source falls back to 0.
        goodsFrom = getArguments() == null ? 0 : getArguments().getInt(KEY_GOODS_FROM);
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new GoodAdapter(inflater.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) returning false means the bottom has been reached; the
                // loading flag stops repeated scroll events from requesting the same page again.
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    // The offset is the number of goods already held: after two full pages it is
                    // 40, so the next request starts at item 40.
                    loadPage(adapter.getData().size());
                }
            }
        });
        presenter = new GoodListPresenter(this);
        // the recommended goods of the same source (the request's "from")
        presenter.loadRecommendedGoodList(goodsFrom);
        loadPage(0);
        return recyclerView;
    }

    private void loadPage(int offset) {
        loading = true;
        presenter.loadGoodList(offset, PAGE_SIZE, goodsFrom);
    }

    @Override
    public void onGetRecommonedGoodList(List<SoldGood> goodList) {
        adapter.setGoods(goodList);
    }

    @Override
    public void onGetGoodList(boolean isFirstPage, List<SoldGood> goodList) {
        loading = false;
        // A full page of 20 keeps paging on; 19 or fewer, or a null list, stops it. For example,
        // 45 goods arrive as 20, 20 and 5, and no fourth request is made.
        hasMore = goodList != null && goodList.size() >= PAGE_SIZE;
        // The first page replaces the data instead of being appended to it; a null later page is
        // skipped.
        if (isFirstPage) {
            adapter.setData(goodList);
        } else if (goodList != null) {
            adapter.addData(goodList);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
