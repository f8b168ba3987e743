package com.allalix.haofenshu.membercenter.activity;

import android.os.Bundle;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.view.TitleView;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessfullyActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type" ;

    private TitleView titleView;
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successfully);

        payType = getIntent().getStringExtra(EXTRA_TYPE) ;

        initTitle();
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.pay_successfully);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View sender) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, including back navigation, so listeners hear of it however the
        // page closes; payType is null when the intent carried no type extra.
        EventBus.getDefault().post(new ReChargeEvent(payType));
        super.onDestroy();
    }
}
