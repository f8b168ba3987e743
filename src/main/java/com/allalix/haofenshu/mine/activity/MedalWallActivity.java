/*
 * Shows the medal wall by hosting a MedalFragment in fl_container, under a title bar with back and
 * explanation buttons.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.score.fragment.MedalFragment;
import com.allalix.haofenshu.view.TitleView;

public class MedalWallActivity extends BaseActivity {

    private TitleView titleView;
    private MedalFragment medalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        titleView = (TitleView) findViewById(R.id.title);
        titleView.setStyle(3);
        titleView.setLeftButton(R.drawable.nav_button_back1_bg, new MedalWallBackListener(this));
        titleView.setRightButton(R.string.explanation, new MedalExplanationClickListener(this));
        titleView.setTitle(R.string.medal_wall);
        
        FragmentTransaction transaction = getSupportFragmentManager().a();
        // A new MedalFragment is created only on a fresh start; on recreation the fragment manager restores it.
        if (medalFragment == null) {
            // On recreation savedInstanceState is non-null, so nothing is added here; this keeps a
            // second MedalFragment from being stacked in fl_container, and the medalFragment field
            // stays null.
            if (savedInstanceState == null) {
                medalFragment = MedalFragment.newInstance();
                transaction.a(R.id.fl_container, medalFragment);
            }
        } else {
            transaction.c(medalFragment);
        }
        
        transaction.h();
        
    }
    
}
