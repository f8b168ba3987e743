/*
 * Shows a static introduction screen for teacher coaching: it inflates its layout, makes the title
 * bar's back button finish the activity, and passes the analytics event id lx_zysm_self_in to
 * setEventId.
 */
package com.allalix.haofenshu.raise.activity;

import android.os.Bundle;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class TeacherCoachIntroductionActivity extends BaseActivity {
    private YxTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_coach_introduction);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        setEventId("lx_zysm_self_in");
    }
}
