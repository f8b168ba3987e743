/*
 * Shows the practice-question intro page and sends the user on to the recharge screen. onCreate
 * keeps the subject passed in as extra_subject, and a click on the bottom bar routes by path to
 * RechargeActivity with that subject and extra_page set to -1.
 */
package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class PractiseIntroActivity extends BaseActivity implements View.OnClickListener {
    private YxTitleBar titleView;
    /**
     * Stays -1 when the caller gave no extra_subject.
     */
    private int subject = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_intro);
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }
        });
        titleView.setTitle(R.string.practise_question);
        findViewById(R.id.rl_bottom).setOnClickListener(this);

        subject = getIntent().getIntExtra("extra_subject", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                // The target is resolved by ARouter path, so no class reference is needed here;
                // navigation(this) starts it from this activity.
                Postcard intent = ARouter.getInstance().build("/user/activity/RechargeActivity");
                intent.withInt("extra_page", -1);
                intent.withInt("extra_subject", subject);
                intent.navigation(this);
                break;
            default:
                break;
        }
    }
}
