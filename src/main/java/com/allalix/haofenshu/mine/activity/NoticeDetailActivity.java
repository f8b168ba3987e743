package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;

import com.allalix.haofenshu.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.YxTitleBar;

public class NoticeDetailActivity extends BaseActivity {

    private YxTitleBar titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
        titleView.setTitle(R.string.notice_detail);
    }

}
