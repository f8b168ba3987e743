/*
 * Shows the user's own list of raise book exam papers (我的提分本), loading them page by page through
 * RaiseBookPresenter. onCreate attaches the presenter and requests the first page. When the list
 * is scrolled to its end, onLoadMore requests the next page from the current offset. The presenter
 * answers through onGetRaiseBookOverView or onGetRaiseBookOverViewError. These callbacks append to
 * the shared examPapers list, feed the adapter, and switch between the list with its total-count
 * bar and the empty view.
 */
package com.allalix.hfs.knowledge.raisebook.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.raisebook.adapter.RaiseBookOverViewAdapter;
import com.allalix.hfs.knowledge.raisebook.contract.RaiseBookContract;
import com.allalix.hfs.knowledge.raisebook.presenter.RaiseBookPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.page.YxPage1A;
import com.allalix.ui.loadmore.LoadMoreRecyclerView;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的提分本的列表
 */

public class RaiseBookActivity extends BaseActivity implements RaiseBookContract.RaiseBookView,
        LoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * PAGE_SIZE is the number of papers requested per page. offset is the number of papers already
     * held, so it stays 0 until the first non-empty page arrives.
     */
    private static final int PAGE_SIZE = 20;
    private int offset = 0;

    private RaiseBookPresenter mPresenter;

    private List<RaiseBookOverView.ExamPaper> examPapers;

    private LoadMoreRecyclerView recyclerView;
    private RaiseBookOverViewAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * totalNum is the total reported by the server and shown in the size bar. loadedCount is the
     * number of papers held locally and decides whether the empty view is shown.
     */
    private int totalNum;
    private int loadedCount;

    private TextView sizeText;
    private LinearLayout sizeLayout;

    private YxPage1A noItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_book);

        // The presenter must be attached before loadData, because loadRaiseBookOverView does
        // nothing while it has no view.
        mPresenter = new RaiseBookPresenter();
        mPresenter.attachView(this);

        examPapers = new ArrayList<>();

        initViews();
        loadData();

        setEventId("zsd_tfbd_self_in");
    }

    private void requestPapers() {
        mPresenter.loadRaiseBookOverView(PAGE_SIZE, offset);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setOnLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RaiseBookOverViewAdapter(this);
        // SOURCE_LIST makes a tapped row log the list's tracking event rather than the
        // knowledge-screen one.
        adapter.setSource(RaiseBookOverViewAdapter.SOURCE_LIST);
        recyclerView.setAdapter(adapter);
        sizeText = findViewById(R.id.size_tv);
        sizeLayout = findViewById(R.id.size_ll);
        noItemView = findViewById(R.id.no_item_ll);
    }

    private void loadData() {
        requestPapers();
    }

    @Override
    public void onGetRaiseBookOverView(RaiseBookOverView response) {
        if (response != null) {
            List<RaiseBookOverView.ExamPaper> newPapers = response.getExampapers();
            totalNum = response.getTotalNum();
            if (newPapers != null && newPapers.size() > 0) {
                examPapers.addAll(newPapers);
                loadedCount = examPapers.size();
                if (offset == 0) {
                    adapter.setData(newPapers);
                } else {
                    adapter.setFooterState(1003);
                    adapter.addData(newPapers);
                }
                // The next page starts after the papers held, e.g. 7 after a first page of 7, and
                // 40 after two full pages.
                offset = examPapers.size();
            } else {
                if (examPapers != null) {
                    loadedCount = examPapers.size();
                }
                // On the first page an empty or null list is handed straight to the adapter. On a
                // later page the only effect is a no-more toast, shown when the footer state is
                // 1002.
                if (offset == 0) {
                    adapter.setData(newPapers);
                } else {
                    if (adapter.getFooterState() == 1002) {
                        adapter.setFooterState(1003);
                        ToastUtils.showToast(this, "没有更多数据了");
                    }
                }
            }
        } else {
            // A null response only resets a footer state of 1002 to 1003 and keeps every paper
            // held.
            if (adapter.getFooterState() == 1002) {
                adapter.setFooterState(1003);
            }
        }
        //没有题目时，底部信息及recyclerview隐藏
        if (loadedCount == 0) {
            sizeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
        } else {
            //有题目时显示
            sizeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noItemView.setVisibility(View.GONE);
        }
        // totalNum comes from the latest non-null response; after a null response it keeps its
        // previous value.
        sizeText.setText("共" + totalNum + "套题");
    }

    @Override
    public void onGetRaiseBookOverViewError(YxHttpResult error) {
        if (error != null) {
            if (error.getCode() == 5) {
                Toast.makeText(this, "没有更多试卷了", Toast.LENGTH_SHORT).show();
            }
            if (adapter.getFooterState() == 1002) {
                adapter.setFooterState(1003);
            } else {
                adapter.setData(null);
                if (examPapers != null) {
                    examPapers.clear();
                }
                loadedCount = 0;
                totalNum = 0;
                sizeLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noItemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reuses offset, which advances only when a non-empty page arrives.
     */
    @Override
    public void onLoadMore() {
        requestPapers();
    }
}
