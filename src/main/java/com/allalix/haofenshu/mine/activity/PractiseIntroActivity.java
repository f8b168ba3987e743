package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.view.TitleView;

public class PractiseIntroActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private int subject = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_intro);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        titleView.setTitle(R.string.practise_question);
        findViewById(R.id.rl_bottom).setOnClickListener(this);

        // The value is -1 when the caller gives no subject. It is forwarded unchanged to the
        // recharge page.
        subject = getIntent().getIntExtra("extra_subject", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                Intent intent = new Intent(this, RechargeActivity.class);
                // The page value -1 is sent together with the subject read in onCreate.
                intent.putExtra("extra_page", -1);
                intent.putExtra("extra_subject", subject);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
