/*
 * Shows the exam questions in which a knowledge point has been tested. The id travels through the
 * argument bundle under the same key as the other detail tabs, and initData asks a
 * TestedSubjectsPresenter for the questions. onGotTestedSubjects then either fills the adapter or
 * shows the no-data view.
 */
package com.allalix.hfs.raise.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.adapter.TestedSubjectAdapter;
import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.practice.presenter.TestedSubjectsPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

public class TestedSubjectsFragment extends KnowledgeDetailFragment implements KnowledgeDetailContract.TestedSubjectsView {
    private View rootView;
    private String knowledgeId;
    private RecyclerView recyclerView;
    private TestedSubjectAdapter adapter;

    public static TestedSubjectsFragment newInstance(String knowledgeId) {
        TestedSubjectsFragment fragment = new TestedSubjectsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("konwledgeId", knowledgeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return this.recyclerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            knowledgeId = getArguments().getString("konwledgeId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView is cached, the request is sent once per fragment instance, and
        // returning to the tab reuses the list already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tested_subjects, container, false);
            initViews();
            initData();
        }
        return rootView;
    }


    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so it can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        adapter = new TestedSubjectAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Requests page 0 with a page size of 0, passing both values through as given.
        new TestedSubjectsPresenter(this).loadTestedSubjects(knowledgeId, 0, 0);
    }

    @Override
    public void onGotTestedSubjects(YxHttpResult<KnowledgeInfo> response) {
        KnowledgeInfo knowledgeInfo = response.getData();
        // A null body, a null question list and an empty list all lead to the no-data view;
        // otherwise the adapter gets the full question list.
        if (knowledgeInfo == null || knowledgeInfo.getExamQuestions() == null || knowledgeInfo.getExamQuestions().size() <= 0) {
            new NoDataView("暂无数据", R.drawable.img_wushuju).attachTo(this).show();
        } else {
            adapter.setItems(knowledgeInfo.getExamQuestions());
        }
    }
}
