/*
 * Pages the student's online homework tests into a list and opens a test only inside its time
 * window. onCreate loads page 0 and load-more asks for page + 1. onGetLineExams replaces the list
 * on page 0, appends otherwise, and stops paging on a short page. A tap asks the presenter for the
 * server's time, and getTimeStampSuccess checks it against the test's start and end before
 * starting HomeWorkTestActivity.
 */
package com.allalix.exam.line.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.R;
import com.allalix.exam.line.contract.OnLineExamContract;
import com.allalix.exam.line.presenter.HomeWorkPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.online.entity.OnlineExam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The online homework tests of the student (home features): a page of tests at a time; a tap asks
 * the server's time and opens a test that has started and not ended.
 */
@Route(path = "/online/view/HomeWorkTestListActivity")
public class HomeWorkTestListActivity extends BaseActivity implements OnLineExamContract.OnLineExamListView {

    /**
     * Page length. A page with fewer items than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Built at construction, so it exists before onCreate starts the first load.
     */
    private final HomeWorkPresenter presenter = new HomeWorkPresenter(this);
    private View emptyView;
    /**
     * Last page received, 0-based. It changes only when a page arrives, so a load-more that gets
     * nothing back asks for the same page again.
     */
    private int page;
    private final BaseQuickAdapter<OnlineExam.ExamsBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<OnlineExam.ExamsBean, BaseViewHolder>(R.layout.item_home_work_test, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, OnlineExam.ExamsBean item) {
                    // The time row shows the test's start and end as formatted date-times joined
                    // by " - ".
                    helper.setText(R.id.tvHomeWorkTestName, item.getName())
                            .setText(R.id.tvHomeWorkTestTime, DateUtils.formatDateTime(item.getStartTime())
                                    + " - " + DateUtils.formatDateTime(item.getEndTime()));
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_test_list);
        emptyView = findViewById(R.id.tvHomeWorkTestEmpty);
        RecyclerView list = findViewById(R.id.rvHomeWorkTest);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> presenter.loadExams(page + 1, PAGE_SIZE, StudentInfoSPCache.getStudentId()), list);
        adapter.setOnItemClickListener((a, v, position) -> presenter.loadTimeStamp(adapter.getItem(position)));
        showProgress();
        presenter.loadExams(0, PAGE_SIZE, StudentInfoSPCache.getStudentId());
    }

    @Override
    public void onGetLineExams(int page, List<OnlineExam.ExamsBean> list) {
        this.page = page;
        // Page 0 replaces whatever was shown; any later page is appended.
        if (page == 0) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // With 20 per page, 45 tests arrive as 20, 20 and 5, and the 5 ends loading. When the
        // total is a multiple of 20, a further request returning fewer, possibly none, ends it.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // The empty view follows the whole list, not just this page.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getTimeStampSuccess(long timestamp, OnlineExam.ExamsBean exam) {
        // Both bounds are inclusive: a tap at exactly the start or the end time opens the test.
        if (timestamp < exam.getStartTime()) {
            toast(getString(R.string.home_work_test_not_started));
        } else if (timestamp > exam.getEndTime()) {
            toast(getString(R.string.home_work_test_ended));
        } else {
            startActivity(new Intent(this, HomeWorkTestActivity.class).putExtra(HomeWorkTestActivity.EXTRA_EXAM, exam));
        }
    }

    @Override
    public void getTimeStampFailure() {
    }

    @Override
    public void showEmptyView(boolean show) {
        // Shown only when asked for and the list holds nothing, so tests already loaded stay
        // visible.
        emptyView.setVisibility(show && adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
