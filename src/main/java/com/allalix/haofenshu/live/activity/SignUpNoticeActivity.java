/*
 * Shows a fixed sign-up notice: a title bar whose back button finishes the activity, and three
 * text views filled from three string resources. It reads no Intent data and keeps no state beyond
 * its view references.
 */
package com.allalix.haofenshu.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class SignUpNoticeActivity extends BaseActivity {
    private YxTitleBar titleBar;
    private TextView firstTv;
    private TextView secondTv;
    private TextView thirdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector,
                new YxTitleBar.OnLeftButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        firstTv = (TextView) findViewById(R.id.first_tv);
        secondTv = (TextView) findViewById(R.id.second_tv);
        thirdTv = (TextView) findViewById(R.id.third_tv);
        // The texts come only from resources, so changing the notice means editing the three
        // strings, not this code.
        firstTv.setText(getString(R.string.sign_up_notice_first));
        secondTv.setText(getString(R.string.sign_up_notice_second));
        thirdTv.setText(getString(R.string.sign_up_notice_third));
    }
}
