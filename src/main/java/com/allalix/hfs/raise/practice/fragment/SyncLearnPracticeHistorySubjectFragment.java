/*
 * Lists one subject's practice records, keeping only the submitted ones. newInstance puts the
 * SubjectPractice into the arguments as a Serializable, and onCreate reads it back. onCreateView
 * inflates the layout, binds the RecyclerView and adapter, then filters the records and hands them
 * to the adapter. When there is no subject, or nothing remains after filtering, the no-item text
 * is shown instead.
 */
package com.allalix.hfs.raise.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.adapter.SyncLearnPracticeHistorySubjectAdapter;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.List;

public class SyncLearnPracticeHistorySubjectFragment extends BaseFragment {

    private static final String argumentSubject = "ARGUMENT_SUBJECT";
    private View rootView;
    private SyncLearnPracticeHistorySubjectAdapter adapter;
    private SubjectPractice subjectPractice;
    private TextView noItemView;

    public static SyncLearnPracticeHistorySubjectFragment newInstance(SubjectPractice practice) {
        SyncLearnPracticeHistorySubjectFragment fragment = new SyncLearnPracticeHistorySubjectFragment();
        Bundle args = new Bundle();
        args.putSerializable(argumentSubject, practice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            subjectPractice = (SubjectPractice) args.getSerializable(argumentSubject);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated anew on every call, so the list is rebuilt from subjectPractice
        // whenever the view is recreated.
        rootView = inflater.inflate(R.layout.fragment_synclearn_practice_history_subject, container, false);
        initViews();
        initData();
        return rootView;
    }

    private void initViews(){
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initViews must run before initData, because initData uses both noItemView and the
        // adapter.
        noItemView = (TextView)rootView.findViewById(R.id.no_item_ll);
        adapter = new SyncLearnPracticeHistorySubjectAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        if(subjectPractice == null){
            noItemView.setVisibility(View.VISIBLE);
            return;
        }
        // filterSubmitted returns null for an empty input, and that result goes straight to
        // ListUtils.isEmpty, so this check has to cover null as well as empty.
        List<PractiseRecord> list = filterSubmitted(subjectPractice.getList());
        if(ListUtils.isEmpty(list)) {
            noItemView.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setData(list);
    }

    private List<PractiseRecord> filterSubmitted(List<PractiseRecord> list) {
        if (ListUtils.isEmpty(list))
            return null;
        return ListUtils.filter(list, new ListUtils.FilterOperator<PractiseRecord>() {
            @Override
            public boolean conform(int position, PractiseRecord item) {
                // Keeps only records whose submitStatus is exactly 1; with statuses 1, 0, 1 the
                // adapter receives two records.
                return item.getSubmitStatus() == 1;
            }
        });
    }
}
