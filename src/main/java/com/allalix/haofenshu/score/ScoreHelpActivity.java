package com.allalix.haofenshu.score;

import android.os.Bundle;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;

/**
 * Static help page: it records the entry event and shows a fixed layout.
 */
public class ScoreHelpActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle saveInstancedState)
    {
        super.onCreate(saveInstancedState);
        trackEvent("ks_cjfblc_self_in");
        setContentView(R.layout.activity_scorehelp);
        setTitle(R.id.title);
    }
}
