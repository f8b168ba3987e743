package com.allalix.exam.error.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.ui.DrawableCenterTextView;

/**
 * Builds the title bar for the student review page: the question's short name, a star rating
 * derived from a score, a difficulty area that opens the difficulty dialog and a mastered button
 * that opens the mark-mastered dialog. Subject and position are taken from the arguments set by
 * getInstance.
 */
public class ErrorItemDetailReviewStudentFragment extends ErrorItemDetailReviewBaseFragment {

    private TextView titleView;
    private RatingBar difficultyRating;
    private DrawableCenterTextView masteredButton;
    private View titleLayout;

    public static ErrorItemDetailReviewStudentFragment getInstance(String subjectName, int position) {
        ErrorItemDetailReviewStudentFragment fragment = new ErrorItemDetailReviewStudentFragment();
        Bundle args = new Bundle();
        args.putString("subject_name", subjectName);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewsInitialized() {
        // The title layout and its listeners are built only once; later calls reuse the same views
        // and just re-add them after clearing the container.
        if (titleLayout == null) {
            titleLayout = inflater.inflate(R.layout.layout_error_detail_review_title_student, null);
            titleView = titleLayout.findViewById(R.id.tv_title);
            masteredButton = titleLayout.findViewById(R.id.tv_mastered);
            difficultyRating = titleLayout.findViewById(R.id.iv_diffcult);
            titleLayout.findViewById(R.id.difficult_area).setOnClickListener(v -> showDifficultyDialog());
            masteredButton.setOnClickListener(v -> showMarkMasteredDialog());
        }
        titleContainer.removeAllViews();
        titleContainer.addView(titleLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        subject = args.getString("subject_name");
        position = args.getInt("position");
    }

    @Override
    protected void setShortNameAndScore(String shortName, float score) {
        titleView.setText(shortName);
        // Maps score to stars with exclusive upper bounds: 0.5 gives 4, 0.7 gives 2 and 0.9 gives
        // 1, so a lower score reads as a harder question.
        if (score < 0.35) {
            difficultyRating.setRating(5);
        } else if (score < 0.55) {
            difficultyRating.setRating(4);
        } else if (score < 0.7) {
            difficultyRating.setRating(3);
        } else if (score < 0.85) {
            difficultyRating.setRating(2);
        } else {
            difficultyRating.setRating(1);
        }
    }
}
