/*
 * Shows the paper's knowledge-point statistics as a list inside the parent's layout, with a tip
 * icon that opens an explanation dialog. The parent passes the list to setData, which hands it
 * straight to the adapter, while setStrongPlanData toggles an empty-state layout. Both rely on
 * bindViews having run in onCreateView.
 */
package com.allalix.exam.lostAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.adapter.ExamQuestionKnowledgeAdapter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxrequest.v3.exam.entity.ExamKnowledgeContentBean;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;

import java.util.List;

public class ExamQuestionKnowledgeStatFragment extends BaseFragment {

    /**
     * The parent uses this tag to add this child and to find it later.
     */
    public static final String FRAGMENT_TAG = "ExamQuestionKnowledgeStatFragment";
    private RecyclerView recyclerView;
    private View rootView;
    private ExamQuestionKnowledgeAdapter adapter;
    private ImageView tipIv;
    private LinearLayout emptyKnowledgeLayout;

    /**
     * Nested scrolling is turned off so the list does not scroll separately inside the parent
     * page; the adapter is created once here.
     */
    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyKnowledgeLayout = rootView.findViewById(R.id.ll_empty_knowledge);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExamQuestionKnowledgeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        tipIv = rootView.findViewById(R.id.tip_iv);
        tipIv.setOnClickListener(view -> showTipDialog(R.string
                .lost_analysis_tip_03,getResources().getString(R.string.lost_analysis_title_03)));
    }

    /**
     * Only the subject is stored in the arguments.
     */
    public static ExamQuestionKnowledgeStatFragment getInstance(String subject) {
        ExamQuestionKnowledgeStatFragment fragment = new ExamQuestionKnowledgeStatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and bound once; later calls reuse the same view and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_question_knowledge_stat, container, false);
            bindViews();
        }
        return rootView;
    }

    /**
     * Requires onCreateView to have run, since the adapter only exists after bindViews.
     */
    public void setData(List<ExamPaperKnowledgeState> knowledgeStatistics) {
        adapter.setData(knowledgeStatistics);
    }

    public void setStrongPlanData(ExamKnowledgeContentBean examKnowledgeContentBean) {
        // A null bean or an empty chapter list shows the empty layout; anything else hides it.
        if (examKnowledgeContentBean == null || examKnowledgeContentBean.getChapters().isEmpty()) {
            emptyKnowledgeLayout.setVisibility(View.VISIBLE);
        } else {
            emptyKnowledgeLayout.setVisibility(View.GONE);
        }
    }

    private void showTipDialog(@StringRes int resId, String title) {
        DialogUtil.createDialogBuilder(getContext(), resId, title).setButton(R.string.i_know, null).create().show();
    }
}
