/*
 * Page fragment that lists one subject's weak knowledge points in a vertical RecyclerView.
 * newInstance puts the WeakKnowledgePointInfo into the fragment arguments, onCreate reads it back
 * into pointInfo, and onCreateView inflates and keeps the root view. onActivityCreated, which runs
 * after both, builds a KnowledgeListAdapter from that data and fills it.
 */
package com.allalix.hfs.knowledge.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

public class KnowledgeListFragment extends BaseFragment {

    private static final String POINT_INFO_KEY = "pointInfo";

    private WeakKnowledgePointInfo pointInfo;
    private View rootView;

    public static KnowledgeListFragment newInstance(WeakKnowledgePointInfo weakPointsInfo) {
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        Bundle argument = new Bundle();
        // Keeping the data in the arguments Bundle, rather than only in a field, lets a recreated
        // fragment rebuild pointInfo from the same arguments in onCreate.
        argument.putSerializable(POINT_INFO_KEY, weakPointsInfo);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView was set in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseRecyclerAdapter<WeakKnowledgePointInfo.KnowledgePoint, RecyclerView.ViewHolder> adapter
                = new KnowledgeListAdapter(this.getContext(), pointInfo.getSubjectCode());
        // The empty view is registered before any data is set, so the adapter can switch to it
        // when the knowledge list is empty.
        adapter.setEmptyView(rootView.findViewById(R.id.tv_no_data));
        recyclerView.setAdapter(adapter);
        // The data is set after the adapter is attached, so the list draws as soon as the adapter
        // is notified.
        adapter.setData(pointInfo.getKnowledges());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pointInfo = (WeakKnowledgePointInfo) getArguments().getSerializable(KnowledgeListFragment.POINT_INFO_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_knowledge_list, container, false);
        return rootView;
    }
}
