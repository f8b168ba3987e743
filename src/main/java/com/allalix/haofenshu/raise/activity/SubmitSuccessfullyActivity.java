/*
 * Shows a fixed confirmation screen whose title bar has a back button that finishes the activity,
 * and sets a page event id when the activity is created.
 */
package com.allalix.haofenshu.raise.activity;

import android.os.Bundle;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class SubmitSuccessfullyActivity extends BaseActivity {

    private YxTitleBar titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_successfully);
        initTitleView();
        setEventId("lx_tjzycg_self_in");
    }

    private void initTitleView() {
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setTitle(R.string.submit_successfully);

        // The back button only closes this screen and returns no result to the caller.
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
    }
}
