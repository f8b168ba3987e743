/*
 * Shows one question of the paper analysis. newInstance packs the question, the paper id, the exam
 * id and the score flag into the arguments, and onCreate reads them back into fields. onCreateView
 * then inflates the layout and fills each view from the question in bindQuestion, which ends by
 * putting a NoteFragment for the same question into the content frame. onCreate must run before
 * bindQuestion, since bindQuestion reads the question field that onCreate sets.
 */
package com.allalix.exam.paperAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.ui.tablayout.TabLayout;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;
import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One question of the paper analysis: name, difficulty, the question image, the score, and the
 * note on it (NoteFragment).
 */
public class PaperAnalyzeDetailFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; if one side alone is renamed, the other side
     * gets null or false.
     */
    private static final String ARG_QUESTION = "question";
    private static final String ARG_PAPER_ID = "paperId";
    private static final String ARG_EXAM_ID = "examId";
    private static final String ARG_SHOW_ANSWER = "showAnswer";

    TextView mTvTitle;
    RatingBar mIvDiffcult;
    TextView mTvSubject;
    ImageView mIvSubjectContent;
    TabLayout mTabs;
    FrameLayout mFlContent;
    ScrollableLayout mScroll;
    TextView mTvRealscoreAndSocre;
    TextView tvStatistics;

    private Unbinder unbinder;
    private PaperQuestionDetail.QuestionListBean question;
    private String paperId;
    private String examId;
    private boolean showAnswer;

    /**
     * The question goes in with putSerializable, so the bean must be Serializable. onCreate reads
     * getArguments() directly, so this fragment has to be built through this method and not the
     * bare constructor.
     */
    public static PaperAnalyzeDetailFragment newInstance(PaperQuestionDetail.QuestionListBean question,
                                                         String paperId, String examId, boolean showAnswer) {
        PaperAnalyzeDetailFragment fragment = new PaperAnalyzeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, question);
        args.putString(ARG_PAPER_ID, paperId);
        args.putString(ARG_EXAM_ID, examId);
        args.putBoolean(ARG_SHOW_ANSWER, showAnswer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        question = (PaperQuestionDetail.QuestionListBean) args.getSerializable(ARG_QUESTION);
        paperId = args.getString(ARG_PAPER_ID);
        examId = args.getString(ARG_EXAM_ID);
        showAnswer = args.getBoolean(ARG_SHOW_ANSWER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_paper_analyze_detail, container, false);
        // The Unbinder is kept so that onDestroyView can release the binding when the view is torn
        // down.
        unbinder = ButterKnife.bind(this, rootView);
        bindQuestion();
        return rootView;
    }

    private void bindQuestion() {
        mTvTitle.setText(question.getName());
        mIvDiffcult.setRating(question.getDifficulty());
        // When showAnswer is false the score line is hidden (GONE), but its text is still set. The
        // text is getScoreS, a slash, then getManfen as string concatenation prints it.
        mTvRealscoreAndSocre.setVisibility(showAnswer ? View.VISIBLE : View.GONE);
        mTvRealscoreAndSocre.setText(question.getScoreS() + "/" + question.getManfen());
        // The statistics line is gone when the text is null or empty, and visible otherwise.
        tvStatistics.setVisibility(TextUtils.isEmpty(question.getQuestionStatistics()) ? View.GONE : View.VISIBLE);
        tvStatistics.setText(question.getQuestionStatistics());
        // When there is at least one picture, only the first is loaded and the text subject is
        // hidden. When the list is null or empty, the image is hidden and the question's name is
        // used as the subject text.
        if (question.getPictures() != null && !question.getPictures().isEmpty()) {
            mTvSubject.setVisibility(View.GONE);
            Glide.with(this).load(question.getPictures().get(0)).into(mIvSubjectContent);
        } else {
            mIvSubjectContent.setVisibility(View.GONE);
            mTvSubject.setText(question.getName());
        }
        // A single tab, labelled as "my notes".
        mTabs.addTab(mTabs.newTab().setText("我的笔记"));
        // replace swaps out whatever fragment is already in the frame, so a recreated view does
        // not stack a second NoteFragment. commitAllowingStateLoss lets the commit go through even
        // after the state was saved, but then the change may not be restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content, NoteFragment.newInstance(question))
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
