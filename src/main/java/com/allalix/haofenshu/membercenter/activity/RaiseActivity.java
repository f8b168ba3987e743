/*
 * Shows a static service page whose bottom bar logs an analytics event and then routes by path to
 * the recharge screen. onCreate wires the title bar's back button to finish and the bottom bar to
 * onClick.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class RaiseActivity extends BaseActivity implements View.OnClickListener {
    YxTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        // Only this view is registered with the activity as click listener, matching the single
        // case in onClick.
        findViewById(R.id.rl_bottom).setOnClickListener(this);
        titleBar.setBottomLine(false);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                // The event is recorded before navigation, so each tap is counted even if routing
                // does not succeed.
                MobclickAgent.onEvent(this, "click_addvalue_service_tutor_dredge");
                Postcard intent = ARouter.getInstance().build("/user/activity/RechargeActivity");
                // Both extras are set to -1 here, unlike PrivilegeActivity, which opens its
                // recharge screen with page 0.
                intent.withInt("extra_page", -1);
                intent.withInt("extra_subject", -1);
                // Passing this activity as the context lets the router start the target screen
                // from it.
                intent.navigation(this);
                break;

        }
    }
}
