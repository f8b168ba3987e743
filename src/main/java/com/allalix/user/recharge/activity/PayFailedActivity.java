package com.allalix.user.recharge.activity;

import android.os.Bundle;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;
import com.allalix.yxdnaui.YxTitleBar1b;

/**
 * The page shown after a payment failed (written from its callers: they open it with the
 * "failed_from" extra, the caller's page name, and finish).
 */
public class PayFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failed);
        YxTitleBar1b titleView = (YxTitleBar1b) findViewById(R.id.title);
        titleView.setTitle(getString(R.string.pay_failed));
        titleView.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                finish();
            }
        });
    }
}
