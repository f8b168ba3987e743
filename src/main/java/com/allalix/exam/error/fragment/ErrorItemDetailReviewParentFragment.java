package com.allalix.exam.error.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.exam.R;

/**
 * Builds the title bar for the parent review page: a custom title view with the question's short
 * name and a star rating derived from a score. Tapping the rating area opens the difficulty
 * dialog. The subject and position come from the arguments given to getInstance.
 */
public class ErrorItemDetailReviewParentFragment extends ErrorItemDetailReviewBaseFragment {

    private View titleLayout;
    private TextView titleView;
    private RatingBar difficultyRating;

    public static ErrorItemDetailReviewParentFragment getInstance(String subjectName, int position) {
        ErrorItemDetailReviewParentFragment fragment = new ErrorItemDetailReviewParentFragment();
        Bundle args = new Bundle();
        args.putString("subject_name", subjectName);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewsInitialized() {
        if (titleLayout == null) {
            titleLayout = inflater.inflate(R.layout.layout_error_detail_review_title_parent, null);
            titleView = titleLayout.findViewById(R.id.tv_title);
            difficultyRating = titleLayout.findViewById(R.id.iv_diffcult);
            titleLayout.findViewById(R.id.difficult_area).setOnClickListener(v -> showDifficultyDialog());
        }
        // Clearing first detaches the reused title layout before it is added again, so repeated
        // calls leave exactly one copy in the container.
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
        // Lower scores give more stars: 0.3 gives 5, 0.6 gives 3, and 0.85 or above gives 1. Each
        // bound is exclusive, so 0.35 already gives 4.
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
