/*
 * Shows a paged list of exam papers for a chosen user config and optional filters.
 * setExamPaperConfig and setExamPaperListFilter reset paging and call loadPapers, which asks the
 * presenter for PAGE_SIZE papers starting at offset. onLoadMore from the recycler view requests
 * the next page the same way. onGetExamPaperList appends each page to paperList, replaces or
 * extends the adapter data and moves offset to the list size, while totalCount drives the count
 * text. When no papers are held, the count bar and list are hidden and an empty view is shown;
 * nothing loads before a config is set.
 */
package com.allalix.hfs.knowledge.exampaper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.adapter.ExamPaperListAdapter;
import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperListContract;
import com.allalix.hfs.knowledge.exampaper.presenter.ExamPaperListPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.page.YxPage1A;
import com.allalix.ui.loadmore.LoadMoreRecyclerView;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperList;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperOverView;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperListFragment extends BaseFragment implements ExamPaperListContract.ExamPaperListView
        , LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Sent as the page size.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Kept across onCreateView calls, so the views, adapter and presenter are built once per
     * fragment instance and loaded data survives view recreation.
     */
    private View rootView;

    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ExamPaperListAdapter adapter;

    /**
     * Total paper count reported by the server. It is only shown in sizeText and does not stop
     * further page requests.
     */
    private int totalCount;
    /**
     * Start index for the next page request. While it is 0, the next reply replaces the adapter
     * data instead of appending to it.
     */
    private int offset = 0;
    /**
     * Number of papers held after the last reply. A value of 0 switches the screen to the empty
     * view.
     */
    private int itemCount;

    /**
     * Every paper received since the last reset, in arrival order. Its size becomes the next
     * offset.
     */
    private List<ExamPaperOverView> paperList;

    private String subject;

    /**
     * -1 means no year filter; any other value is a year parsed from the filter.
     */
    private int year = -1;
    /**
     * Filters passed to the presenter as they stand. Null means no filter on that field.
     */
    private String period;
    private String pressVersion;
    private String region;

    private ExamPaperListPresenter presenter;
    private ExamPaperUserConfig userConfig;

    private LinearLayout sizeLayout;
    private TextView sizeText;

    private YxPage1A noItemView;

    public static ExamPaperListFragment getInstance() {
        ExamPaperListFragment fragment = new ExamPaperListFragment();
        return fragment;
    }

    private void initData() {
        paperList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // Inflates and wires everything only on the first call. Later calls return the cached view
        // unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_paper_list, container, false);
            presenter = new ExamPaperListPresenter();
            presenter.setView(this);
            initViews();
            initData();
        }
        return rootView;
    }

    @Override
    public void onGetExamPaperList(ExamPaperList list) {
        if (list != null) {
            totalCount = list.getTotalNum();
            List<ExamPaperOverView> exampapers = list.getExampapers();
            // A non-empty page is appended to paperList first, so itemCount and the next offset
            // both count every paper shown so far.
            if (exampapers != null && exampapers.size() > 0) {
                paperList.addAll(exampapers);
                itemCount = paperList.size();
                // Offset is still 0 for the first page after a reset, so the adapter receives this
                // page alone. Later pages are appended after the load-more footer is closed.
                if (offset == 0) {
                    adapter.setData(exampapers);
                } else {
                    // load status: 1002 while loading more, 1003 once loading has finished
                    adapter.setLoadStatus(1003);
                    adapter.addData(exampapers);
                }
                // Worked numbers: a first page of 7 items gives offset 7. Pages of 10 give offsets
                // 10, 20 and so on.
                offset = paperList.size();
            } else {
                // An empty page: on a first request the adapter is cleared with the empty or null
                // list. During a load-more, the footer is closed and the user is told there is
                // nothing more.
                if (paperList != null) {
                    itemCount = paperList.size();
                }
                if (offset == 0) {
                    adapter.setData(exampapers);
                } else if (adapter.getLoadStatus() == 1002) {
                    adapter.setLoadStatus(1003);
                    ToastUtils.show(getActivity(), "没有更多数据了");
                }
            }
        } else {
            // A null payload only closes a pending load-more and keeps the papers already shown.
            if (adapter.getLoadStatus() == 1002) {
                adapter.setLoadStatus(1003);
            }
        }
        // Example: a first page with an empty list leaves itemCount at 0, so the count bar and
        // list hide and the empty view appears.
        if (itemCount == 0) {
            sizeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
        } else {
            sizeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noItemView.setVisibility(View.GONE);
        }
        sizeText.setText("共" + totalCount + "套试题");
    }

    @Override
    public void onGetExamPaperListError(YxHttpResult result) {
        // Error code 5 is handled on its own. During a load-more only the footer is closed,
        // keeping the papers already shown; otherwise the list, adapter and both counts are reset
        // to empty. Other codes change no data.
        if (result != null && result.getCode() == 5) {
            Toast.makeText(getActivity(), "没有更多试卷了", Toast.LENGTH_SHORT).show();
            if (adapter.getLoadStatus() == 1002) {
                adapter.setLoadStatus(1003);
            } else {
                adapter.setData(null);
                if (paperList != null) {
                    paperList.clear();
                }
                itemCount = 0;
                totalCount = 0;
            }
        }
        // Only the empty case switches views here, so an error after papers are shown leaves the
        // list visible.
        if (itemCount == 0) {
            sizeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
        }
        sizeText.setText("共" + totalCount + "套试题");
    }


    /**
     * Resets paging and every filter to none, then loads the first page for the new config. The
     * presenter is created here when onCreateView has not run yet, so the request can be sent.
     */
    public void setExamPaperConfig(ExamPaperUserConfig config) {
        userConfig = config;
        offset = 0;
        period = null;
        pressVersion = null;
        region = null;
        year = -1;
        if (paperList == null) {
            paperList = new ArrayList<>();
        } else {
            paperList.clear();
        }
        if (presenter == null) {
            presenter = new ExamPaperListPresenter();
            presenter.setView(this);
        }
        loadPapers();
    }

    /**
     * Resets paging, then stores the filters. An empty period and the all-values labels become
     * null or -1, meaning no filter.
     */
    public void setExamPaperListFilter(String period, String pressVersion,
                                       String region, String year) {
        offset = 0;
        if (paperList != null) {
            paperList.clear();
        }
        this.period = period;
        if (TextUtils.isEmpty(period)) {
            this.period = null;
        }
        this.pressVersion = pressVersion;
        if (TextUtils.equals(pressVersion, "全部地区")) {
            this.pressVersion = null;
        }
        this.region = region;
        if (TextUtils.equals(region, "全部地区")) {
            this.region = null;
        }
        if (!TextUtils.isEmpty(year) && !TextUtils.equals(year, "全部年份")) {
            // Integer.parseInt throws NumberFormatException for any other label that is not a
            // plain integer.
            this.year = Integer.parseInt(year);
        } else {
            this.year = -1;
        }
        loadPapers();
    }

    private void loadPapers() {
        // Without a user config no request is sent, so a load-more before setExamPaperConfig does
        // nothing.
        if (userConfig != null) {
            presenter.getExamPaperList(userConfig.getCategoryId(), period,
                    pressVersion, region, year, PAGE_SIZE, offset);
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnLoadMoreListener(this);
        adapter = new ExamPaperListAdapter(getActivity());
        // The adapter receives subject only here, so setSubject must be called before the first
        // onCreateView for the value to reach it.
        adapter.setSubject(subject);
        recyclerView.setAdapter(adapter);

        sizeLayout = rootView.findViewById(R.id.size_ll);
        sizeText = rootView.findViewById(R.id.size_tv);
        noItemView = rootView.findViewById(R.id.no_item_ll);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page from the offset left by the last non-empty reply.
        loadPapers();
    }


    public void setSubject(String subject) {
        this.subject = subject;
    }
}
