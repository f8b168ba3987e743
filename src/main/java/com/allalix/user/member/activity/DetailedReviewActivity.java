/*
 * Takes one review from the intent and shows it with the same row builder as the full review list,
 * inside the shared review layout.
 */
package com.allalix.user.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;
import com.allalix.yxrequest.activities.entity.MemberReview;

/**
 * One member's review in full, opened from a review row.
 */
public class DetailedReviewActivity extends BaseActivity {

    /**
     * Key shared by actionStart and onCreate; both must use it for the review to arrive.
     */
    private static final String EXTRA_COMMENT = "extra_comment";

    public static void actionStart(Context context, MemberReview.CommentsBean comment) {
        context.startActivity(new Intent(context, DetailedReviewActivity.class).putExtra(EXTRA_COMMENT, comment));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_review);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("评价详情");
        MemberReview.CommentsBean comment = (MemberReview.CommentsBean) getIntent().getSerializableExtra(EXTRA_COMMENT);
        // Without a review the screen shows only its title bar.
        if (comment != null) {
            LinearLayout reviews = findViewById(R.id.ll_reviews);
            // Passing false leaves the row unclickable, so it cannot open this screen again for
            // itself.
            reviews.addView(UseReviewActivity.reviewRow(reviews, comment, false));
        }
    }
}
