package com.allalix.user.member.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;

/**
 * The screen the member centre's "省钱计算器" button opens. The tree holds nothing of its content (no
 * layout, entity or request names it), so it shows its title bar only.
 */
public class MoneyCalculatorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_review);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("省钱计算器");
    }
}
