/*
 * Shows a knowledge point's explanation as one scrolling list of videos followed by text contents.
 * onCreate reads the id from the arguments. onCreateView binds the RecyclerView and adapter and
 * asks a KnowledgeExplainPresenter to load the data. onGotKnowledgeExplain then either fills the
 * adapter or attaches a no-data view.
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
import com.allalix.hfs.raise.practice.adapter.KnowledgeExplainAdapter;
import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.practice.presenter.KnowledgeExplainPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeExplainFragment extends KnowledgeDetailFragment implements KnowledgeDetailContract.KnowledgeExplainView {
    private View rootView;
    private String knowledgeId;
    private RecyclerView recyclerView;
    private KnowledgeExplainAdapter adapter;

    public static KnowledgeExplainFragment newInstance(String knowledgeId) {
        KnowledgeExplainFragment fragment = new KnowledgeExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("konwledgeId", knowledgeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        // The recycler is this page's scrollable part; it stays null until onCreateView has run.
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
        // rootView is cached, so the list and the request are set up only on the first call for
        // this instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_knowledge_explain, container, false);
            initViews();
            initData();
        }
        return rootView;
    }


    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new KnowledgeExplainAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        new KnowledgeExplainPresenter(this).loadKnowledgeExplain(knowledgeId);
    }

    @Override
    public void onGotKnowledgeExplain(YxHttpResult<KnowledgeContent> response) {
        KnowledgeContent knowledgeContent = response.getData();
        // The no-data view appears when the data is null, when either the contents or the videos
        // list is null, or when both lists are empty. For example, three videos with a null
        // contents list still show no data, while zero videos and two contents show two items.
        if (knowledgeContent == null || knowledgeContent.getContents() == null || knowledgeContent.getVideos() == null
                || (knowledgeContent.getContents().size() <= 0 && knowledgeContent.getVideos().size() <= 0)) {
            new NoDataView("暂无数据", R.drawable.img_wushuju).attachTo(this).show();
        } else {
            // videos first, then text contents, in one mixed list
            List list = new ArrayList<>();
            // The raw List lets video and content objects sit side by side, so the adapter has to
            // tell the two types apart item by item.
            list.addAll(knowledgeContent.getVideos());
            list.addAll(knowledgeContent.getContents());
            adapter.setItems(list);
        }
    }
}
