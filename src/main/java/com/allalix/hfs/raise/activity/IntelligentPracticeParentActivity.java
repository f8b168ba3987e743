/*
 * Parent-side practice screen that ARouter opens by its route path. onCreate sets the analytics
 * event id and the layout, then wires the title bar so its right icon opens an introduction
 * dialog. It then places IntelligentPracticeParentFragment in fragment_container with the subject
 * code taken from the launching intent.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.fragment.IntelligentPracticeParentFragment;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.yxdnaui.YxTitleBar1a;

/**
 * 智能练习-家长端
 */

@Route(path = "/raise/practice_parent_activity")
public class IntelligentPracticeParentActivity extends BaseActivity {
    /**
     * Intent extra key for the subject code; if the extra is missing, onCreate passes 0 to the
     * fragment.
     */
    public static final String SUBJECT_CODE = "subject_code";

    private void initTitleBar() {
        YxTitleBar1a titleBar = (YxTitleBar1a) findViewById(R.id.title);
        // Hides the title bar's bottom view; the right icon stays and becomes the entry to the
        // intro dialog.
        titleBar.getBottomView().setVisibility(View.GONE);
        titleBar.getRightIconView().setOnClickListener(v -> showIntroDialog());
    }

    private void setupViews() {
        initTitleBar();
    }

    /**
     * 什么智能练习
     */

    private void showIntroDialog() {
        YxAlertDialog dialog = DialogUtil.createBuilder(this, getString(R.string.intelligent_practice_introduction), getString(R.string.intelligent_practice_is_what))
                .setPositiveButton(getResources().getString(R.string.i_know), null).create();
        // The button at index 1 is hidden after create() and before show(), so the dialog appears
        // without it.
        dialog.getButton(1).setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("lx_home_defalut_in");
        setContentView(R.layout.activity_intelligent_practice_parent);
        // Runs after setContentView because initTitleBar looks up R.id.title in the inflated
        // layout.
        setupViews();

        // 显示父Fragment
        int currentSubjectCode = getIntent().getIntExtra(SUBJECT_CODE, 0);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment itself, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            IntelligentPracticeParentFragment fragment = IntelligentPracticeParentFragment.newInstance(currentSubjectCode);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    fragment).commit();
        }
    }
}
