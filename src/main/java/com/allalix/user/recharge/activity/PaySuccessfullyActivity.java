/*
 * Shows a payment-success screen whose title-bar back button closes it. On destroy it posts a
 * ReChargeEvent to the default EventBus carrying the pay type string from the "type" extra.
 * Subscribers hear of the payment when the screen goes away, not when it opens.
 */
package com.allalix.user.recharge.activity;

import android.os.Bundle;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.user.R;
import com.allalix.yxdnaui.YxTitleBar1b;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessfullyActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type" ;

    private YxTitleBar1b titleView;
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successfully);

        // getStringExtra returns null when the extra is absent, and the event then carries that
        // null.
        payType = getIntent().getStringExtra(EXTRA_TYPE) ;

        initTitle();
    }

    private void initTitle() {
        titleView = (YxTitleBar1b) findViewById(R.id.title);
        titleView.setTitle(getString(R.string.pay_successfully));
        titleView.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View sender) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy of the activity, however it was closed, and it runs before
        // the superclass teardown.
        EventBus.getDefault().post(new ReChargeEvent(payType));
        super.onDestroy();
    }
}
