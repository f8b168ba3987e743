package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;

public class MentionFenProcessIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentionfen_process_intro);
        setTitle(R.id.title);
        recordPageEvent("lx_tfjhlc_self_in");
    }
}
