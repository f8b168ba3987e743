/*
 * Hosts two course lists, live and recorded, in one container and switches between them with the
 * title bar's two-way switch button. Both fragments are added once in onCreate. Later switches
 * only show one and hide the other, so each fragment keeps its state. The right icon opens
 * LiveCurriculumActivity.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.fragment.MyLiveCourseFragment;
import com.allalix.live.gensee.fragment.MyVideoCourseFragment;
import com.allalix.yxdnaui.YxTitleBar4a;

import kotlin.Unit;

@Route(path = "/live/activity/my_course")
public class MyCourseActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.title)
    YxTitleBar4a mTitle;

    private FragmentManager fragmentManager;
    MyLiveCourseFragment liveCourseFragment;
    MyVideoCourseFragment videoCourseFragment;

    /**
     * Adds both fragments to the same container in one transaction, with the live list visible and
     * the video list hidden.
     */
    private void initFragments() {
        if (liveCourseFragment == null) {
            liveCourseFragment = new MyLiveCourseFragment();
        }
        if (videoCourseFragment == null) {
            videoCourseFragment = new MyVideoCourseFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_content, liveCourseFragment);
        fragmentTransaction.add(R.id.fragment_content, videoCourseFragment);
        fragmentTransaction.show(liveCourseFragment);
        fragmentTransaction.hide(videoCourseFragment);
        fragmentTransaction.commit();


    }

    /**
     * Relies on initFragments having already added both fragments; it only toggles their
     * visibility.
     */
    private void showLiveFragment() {
        if (liveCourseFragment == null) {
            liveCourseFragment = new MyLiveCourseFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(liveCourseFragment);
        fragmentTransaction.hide(videoCourseFragment);
        fragmentTransaction.commit();
    }

    private void showVideoFragment() {
        if (videoCourseFragment == null) {
            videoCourseFragment = new MyVideoCourseFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(videoCourseFragment);
        fragmentTransaction.hide(liveCourseFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);
        // Must come before mTitle is used below.
        ButterKnife.bind(this);
        mTitle.getBottomView().setVisibility(View.GONE);
        mTitle.getRightIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable
                .ic_nav_icon_date_bg));
        mTitle.getRightIconView().setOnClickListener(view -> {
            UmengEvent.onEvent(this, "course_wdkc_Bkcb");
            startActivity(new Intent(this, LiveCurriculumActivity.class));
        });
        mTitle.getYxSwitchButton().setTexts("直播课", "录播课");
        // isLeft true is the left tab, which shows the live courses. Returning Unit.INSTANCE
        // satisfies the Kotlin function type the listener expects.
        mTitle.getYxSwitchButton().setButtonClickListener((isLeft) -> {
            if (isLeft) {
                UmengEvent.onEvent(this, "course_wdkc_Bdskc");
                showLiveFragment();
            } else {
                UmengEvent.onEvent(this, "course_wdkc_Bjskc");
                showVideoFragment();
            }
            return Unit.INSTANCE;
        });

        // Set before initFragments, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        initFragments();
    }
}
