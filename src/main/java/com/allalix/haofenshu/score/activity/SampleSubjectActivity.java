package com.allalix.haofenshu.score.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.score.fragment.SampleSubjectFragment;
import com.allalix.ui.YxTitleBar;

/**
 * Hosts SampleSubjectFragment in fl_container under a fixed title.
 */
public class SampleSubjectActivity extends BaseActivity {

    private YxTitleBar titleBar;
    private SampleSubjectFragment sampleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new SampleSubjectBackListener(this));
        titleBar.setTitle(R.string.single_subject_example);
        FragmentTransaction transaction = i().a();
        // sampleFragment is assigned only here, so it starts null on every new activity instance;
        // a fresh fragment is created unless the fragment manager restores the previous one.
        if (sampleFragment == null) {
            if (savedInstanceState == null) {
                sampleFragment = SampleSubjectFragment.newInstance();
                transaction.a(R.id.fl_container, sampleFragment);
            }
        } else {
            transaction.c(sampleFragment);
        }
        transaction.h();
    }

}
