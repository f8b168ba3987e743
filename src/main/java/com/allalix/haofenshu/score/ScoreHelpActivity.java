/*
 * Static help screen: records its event id, shows the score help layout, and closes when the title
 * bar's back button is pressed.
 */
package com.allalix.haofenshu.score;

import android.os.Bundle;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.YxTitleBar;
import com.allalix.haofenshu.R;

public class ScoreHelpActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle saveInstancedState)
    {
        super.onCreate(saveInstancedState);
        setEventId("ks_cjfblc_self_in");
        setContentView(R.layout.activity_scorehelp);
        ((YxTitleBar) findViewById(R.id.title)).setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
    }
}
