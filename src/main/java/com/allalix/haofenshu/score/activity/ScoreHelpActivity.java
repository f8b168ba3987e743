/*
 * Shows a static help page about the score release process, with a back button that closes the
 * screen and a fixed title. It holds no state beyond the title view.
 */
package com.allalix.haofenshu.score.activity;

import android.os.Bundle;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.view.TitleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ScoreHelpActivity extends BaseActivity {

    private com.allalix.haofenshu.view.TitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorehelp);
        titleView = (TitleView) findViewById(R.id.title);

        titleView.addImageButton(R.drawable.nav_button_back1_bg, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
        titleView.setStyle(1);
        titleView.setTitle("成绩发布流程");
    }
}
