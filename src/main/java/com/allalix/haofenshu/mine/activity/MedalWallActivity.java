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
        // Style 3 is applied before the buttons and title are set.
        titleView.setStyle(3);
        titleView.setLeftButton(R.drawable.nav_button_back1_bg, new MedalWallBackListener(this));
        titleView.setRightButton(R.string.explanation, new MedalExplanationClickListener(this));
        titleView.setTitle(R.string.medal_wall);
        
        FragmentTransaction transaction = getSupportFragmentManager().a();
        // The field starts null, so a new MedalFragment is created here on a fresh instance.
        if (medalFragment == null) {
            medalFragment = MedalFragment.newInstance();
            transaction.a(R.id.fl_container, medalFragment);
        } else {
            transaction.c(medalFragment);
        }
        
        transaction.h();
        
    }
    
}
