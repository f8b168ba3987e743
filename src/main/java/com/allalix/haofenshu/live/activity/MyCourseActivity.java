/*
 * Hosts two lists of the user's courses in one container: a waiting list from
 * MyCourseFragment.newInstance(2) and an ended list from newInstance(1). onCreate binds views and
 * the tab click handler through ButterKnife, then shows the waiting list. Tapping a tab restyles
 * both tab labels and replaces the container's fragment; each fragment is created on first use and
 * reused on later switches.
 */
package com.allalix.haofenshu.live.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.live.fragment.MyCourseFragment;
import com.allalix.ui.YxTitleBar;

public class MyCourseActivity extends BaseActivity {


    @BindView(R.id.title)
    YxTitleBar mTitle;
    @BindView(R.id.tv_waiting_course_click)
    TextView mTvWaitingCourseClick;
    @BindView(R.id.tv_end_course_click)
    TextView mTvEndCourseClick;
    @BindView(R.id.fragment_content)
    FrameLayout mFragmentContent;

    /**
     * Each stays null until its tab is first shown, then is kept so switching back reuses the same
     * instance.
     */
    MyCourseFragment waitingFragment;
    MyCourseFragment endFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and mTitle is used on the next line.
        ButterKnife.bind(this);
        mTitle.setOnLeftButtonClickListener(this::onBackClick);
        // Must be set before showWaitingCourses, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        showWaitingCourses();
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.tv_waiting_course_click, R.id.tv_end_course_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_waiting_course_click:
                // The selected tab gets its pressed drawable and style 51, the other a transparent
                // background and style 52; the second case mirrors this for the ended tab.
                mTvWaitingCourseClick.setBackgroundResource(R.drawable.bg_mycourse_switch_press_left);
                mTvEndCourseClick.setBackgroundResource(R.color.transparent);
                mTvWaitingCourseClick.setTextAppearance(this, R.style.SingleTextStyle_51);
                mTvEndCourseClick.setTextAppearance(this, R.style.SingleTextStyle_52);
                showWaitingCourses();
                break;
            case R.id.tv_end_course_click:
                mTvEndCourseClick.setBackgroundResource(R.drawable.bg_mycourse_switch_press_right);
                mTvWaitingCourseClick.setBackgroundResource(R.color.transparent);
                mTvWaitingCourseClick.setTextAppearance(this, R.style.SingleTextStyle_52);
                mTvEndCourseClick.setTextAppearance(this, R.style.SingleTextStyle_51);
                showEndCourses();
                break;
        }
    }

    private void showWaitingCourses() {
        if (waitingFragment == null) {
            waitingFragment = MyCourseFragment.newInstance(2);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment the container holds; no back stack entry is added,
        // so back closes the activity rather than returning to the previous tab.
        transaction.replace(R.id.fragment_content, waitingFragment);
        transaction.commit();
    }

    private void showEndCourses() {
        if (endFragment == null) {
            endFragment = MyCourseFragment.newInstance(1);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_content, endFragment);
        transaction.commit();
    }
}
