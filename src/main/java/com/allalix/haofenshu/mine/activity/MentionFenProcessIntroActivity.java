/*
 * Shows a static page from its layout, whose title bar back button closes it, and passes a fixed
 * event id to BaseActivity's setEventId when it is created.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.YxTitleBar;
import com.allalix.haofenshu.R;

public class MentionFenProcessIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentionfen_process_intro);
        ((YxTitleBar) findViewById(R.id.title)).setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
        setEventId("lx_tfjhlc_self_in");
    }
}
