/*
 * Shows the exam paper home screen, which has two sections. One is a horizontal list of recently
 * updated papers with a count; the other is a two-column grid of subjects with a total count.
 * onCreate builds the views, wires an ExamPaperPresenter to this activity as its view, and starts
 * two requests for the school stage stored in KnowledgePref. The presenter answers through the
 * ExamPaperView callbacks, which hide progress and fill the matching adapter and count text. The
 * error callbacks only hide progress.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.adapter.ExamPaperLastUpdateAdapter;
import com.allalix.hfs.knowledge.exampaper.adapter.ExamPaperSubjectAdapter;
import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperContract;
import com.allalix.hfs.knowledge.exampaper.presenter.ExamPaperPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperOverView;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperSubjectOverView;

import java.util.List;

public class ExamPaperActivity extends BaseActivity implements ExamPaperContract.ExamPaperView {

    private YxTitleBar1b titleBar;
    private TextView lastUpdateSizeTv;
    private RecyclerView lastUpdateRecyclerView;
    private ExamPaperLastUpdateAdapter lastUpdateAdapter;
    private TextView examPaperSizeTv;
    private RecyclerView subjectRecyclerView;
    private ExamPaperSubjectAdapter subjectAdapter;
    private ExamPaperPresenter presenter;

    /**
     * Keeps a reference to the last list handed to the adapter. It is replaced on every successful
     * update.
     */
    private List<ExamPaperOverView> lastUpdateList;
    private List<ExamPaperSubjectOverView.ExamPaperSubject> subjectList;
    private String subjectCode;
    private String grade;

    /**
     * subjectCode (the student's school stage) is re-read from KnowledgePref on each load; the
     * overview is asked for that stage. grade is not assigned anywhere in this class.
     */
    private void loadData() {
        subjectCode = KnowledgePref.getPeriod();
        requestOverView();
        requestLastUpdate();
    }

    private void requestOverView() {
        showProgress();
        presenter.getOverView(subjectCode);
    }

    private void initLastUpdateView() {
        lastUpdateSizeTv = findViewById(R.id.last_update_size_tv);
        lastUpdateRecyclerView = findViewById(R.id.last_update_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lastUpdateRecyclerView.setLayoutManager(linearLayoutManager);
        lastUpdateAdapter = new ExamPaperLastUpdateAdapter(this);
        lastUpdateRecyclerView.setAdapter(lastUpdateAdapter);
    }

    /**
     * Both arguments come from KnowledgePref.getPeriod(), because subjectCode was just set from it
     * in loadData. Calling this outside loadData sends whatever subjectCode last held.
     */
    private void requestLastUpdate() {
        // Each request shows progress on its own, and each success or error callback dismisses it
        // once.
        showProgress();
        presenter.getLastUpdate(subjectCode, KnowledgePref.getPeriod());
    }

    private void initSubjectView() {
        examPaperSizeTv = findViewById(R.id.exam_paper_size_tv);
        subjectRecyclerView = findViewById(R.id.subject_recycler_view);
        // Two subjects are shown per row.
        subjectRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        subjectAdapter = new ExamPaperSubjectAdapter(this);
        subjectRecyclerView.setAdapter(subjectAdapter);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title);
    }

    private void initViews() {
        initTitleBar();
        initLastUpdateView();
        initSubjectView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById below looks inside
        // it.
        setContentView(R.layout.activity_exam_paper);
        presenter = new ExamPaperPresenter();
        // The view is attached before loadData so that the presenter has somewhere to deliver
        // results.
        presenter.setView(this);
        // Views and adapters are created before any request is sent, because the callbacks write
        // straight into the text views and adapters.
        initViews();
        loadData();
        setEventId("zsk_sjk_home_in");
    }

    @Override
    public void onGetExamPaperLastUpdate(ExamPaperLastUpdateInfo examPaperLastUpdateInfo) {
        dismissProgress();
        // A null result changes nothing and keeps the previous count and list.
        if (examPaperLastUpdateInfo != null) {
            // The displayed count is capped at 30. A total of 45 shows "30套", while a total of 12
            // shows "12套".
            if (examPaperLastUpdateInfo.getTotalNum() >= 30) {
                lastUpdateSizeTv.setText("30套");
            } else {
                lastUpdateSizeTv.setText(examPaperLastUpdateInfo.getTotalNum() + "套");
            }
            lastUpdateList = examPaperLastUpdateInfo.getExampapers();
            lastUpdateAdapter.setPapers(lastUpdateList);
        }
    }

    @Override
    public void onGetExamPaperLastUpdateError(YxHttpResult yxHttpResult) {
        dismissProgress();
    }

    @Override
    public void onGetExamPaperOverView(ExamPaperSubjectOverView examPaperSubjectOverView) {
        dismissProgress();
        if (examPaperSubjectOverView != null) {
            // The overview count is shown as reported, with no cap, unlike the last-update count.
            examPaperSizeTv.setText(examPaperSubjectOverView.getNum() + "套");
            subjectList = examPaperSubjectOverView.getSubjects();
            subjectAdapter.setData(subjectList);
        }
    }

    @Override
    public void onGetExamPaperOverViewError(YxHttpResult yxHttpResult) {
        dismissProgress();
    }
}
