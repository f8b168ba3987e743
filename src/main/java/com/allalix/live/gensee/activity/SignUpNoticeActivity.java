/*
 * Shows a sign-up notice screen; onCreate fills its three text views from three string resources.
 */
package com.allalix.live.gensee.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;

public class SignUpNoticeActivity extends BaseActivity {
    private TextView firstTv, secondTv, thirdTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        firstTv = (TextView) findViewById(R.id.first_tv);
        secondTv = (TextView) findViewById(R.id.second_tv);
        thirdTv = (TextView) findViewById(R.id.third_tv);

        // Texts are set in code from resources, replacing whatever the layout declares.
        firstTv.setText(getString(R.string.sign_up_notice_first));
        secondTv.setText(getString(R.string.sign_up_notice_second));
        thirdTv.setText(getString(R.string.sign_up_notice_third));
    }
}
