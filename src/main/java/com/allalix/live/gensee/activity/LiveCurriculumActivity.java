/*
 * Shows a course schedule screen. On creation it puts a LiveCurriculumFragment for the current
 * month and year into the fragment container, and wires the title bar's right-side text to move
 * the fragment back to today.
 */
package com.allalix.live.gensee.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.fragment.LiveCurriculumFragment;
import com.allalix.yxdnaui.YxTitleBar3a;

import java.util.Calendar;

public class LiveCurriculumActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private LiveCurriculumFragment curriculumFragment;

    private void initFragment() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so for March MONTH gives 2 and month becomes 3.
        int month = calendar.get(Calendar.MONTH) + 1;

        curriculumFragment =
                LiveCurriculumFragment.newInstance(
                        LivePref.isVipStudent() || !LivePref.isCommonFlag(), month,
                        year);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // replace rather than add, so any fragment already in the container is removed first.
        fragmentTransaction.replace(R.id.fragmentContainer, curriculumFragment).commit();

        YxTitleBar3a titleBar = findViewById(R.id.title);
        titleBar.getBottomView().setVisibility(View.GONE);

        // The click acts on the fragment instance created in this call.
        titleBar.getRightTitleView().setOnClickListener(view -> {
            curriculumFragment.goToToday();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_curriculum);

        initFragment();

    }

}
