/*
 * Requests up to REVIEW_LIMIT function reviews once on create and appends one row per review, in
 * the order the server gives them. reviewRow builds each row and is shared with
 * DetailedReviewActivity, which asks for a row without the click that opens the full view.
 */
package com.allalix.user.member.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.R;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.activities.ActivityService;
import com.allalix.yxrequest.activities.entity.MemberReview;

/**
 * All members' reviews (the member centre's "all reviews"): the rows the member centre shows three
 * of, from the same request; a row opens the review in full.
 */
public class UseReviewActivity extends BaseActivity {

    /** How many reviews the list asks for (a guess: the tree names no page size). */
    static final int REVIEW_LIMIT = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_review);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("使用评价");
        // The request is handed to the activity's addDisposable and is checked by YxResultChecker
        // before call runs.
        addDisposable(ServiceCreator.createService(ActivityService.class).getFunctionComments(REVIEW_LIMIT)
                .compose(YxSchedulers.applySchedulers())
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<MemberReview>>() {
                    @Override
                    public void call(YxHttpResult<MemberReview> result) {
                        // A missing body or comment list leaves the list empty with no message.
                        if (result.getData() != null && result.getData().getComments() != null) {
                            LinearLayout reviews = findViewById(R.id.ll_reviews);
                            for (MemberReview.CommentsBean comment : result.getData().getComments()) {
                                // Each row gets clickable true, so any row opens that review in
                                // full.
                                reviews.addView(reviewRow(reviews, comment, true));
                            }
                        }
                    }
                }));
    }

    /** One review in the member centre's row layout; clickable rows open it in full. */
    static android.view.View reviewRow(LinearLayout parent, MemberReview.CommentsBean comment, boolean clickable) {
        // Inflated against the parent for its layout params but not attached; the caller adds the
        // returned view.
        android.view.View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_review, parent, false);
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(comment.getName());
        ((TextView) view.findViewById(R.id.tv_review_time)).setText(DateUtils.formatDate(comment.getCommentTime()));
        ((TextView) view.findViewById(R.id.tv_user_school)).setText(comment.getSchoolName());
        ((TextView) view.findViewById(R.id.tv_comment)).setText(comment.getComment());
        ((RatingBar) view.findViewById(R.id.item_rb)).setRating(comment.getScore());
        // Only the list's rows open the full view; the detail screen passes false.
        if (clickable) {
            // The comment captured here is the one passed to the detail screen on tap, started
            // from the parent's context.
            view.setOnClickListener(v -> DetailedReviewActivity.actionStart(parent.getContext(), comment));
        }
        return view;
    }
}
