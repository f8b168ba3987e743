/*
 * Student-side practice screen that ARouter opens by its route path. onCreate reads the subject
 * code from the intent into a field, then initFragment sets up the title bar and adds
 * IntelligentPracticeStudentFragment for that subject to fragment_container_ll. The title bar's
 * right icon logs an analytics event and shows the same introduction dialog as the parent screen.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.fragment.IntelligentPracticeStudentFragment;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.yxdnaui.YxTitleBar1a;

/**
 * 智能练习-学生主界面
 */
@Route(path = "/raise/practice_student_activity")
public class IntelligentPracticeStudentActivity extends BaseActivity {
    public static final String KEY_SUBJECT_CODE = "subject_code";

    /**
     * Set from the intent in onCreate (0 when absent) before initFragment reads it, so that order
     * must be kept.
     */
    private int subjectCode;

    /**
     * 设置TitleBar
     */
    private void initTitleBar() {
        YxTitleBar1a titleBar1a = (YxTitleBar1a) findViewById(R.id.title);
        titleBar1a.getBottomView().setVisibility(View.GONE);

        titleBar1a.getRightIconView().setOnClickListener(v -> showIntroDialog());
    }

    /**
     * 初始化Fragment
     */

    private void initFragment() {
        initTitleBar();

        // The fragment is built before the guard, but it is only added when the container is still
        // empty.
        IntelligentPracticeStudentFragment fragment = IntelligentPracticeStudentFragment.newInstance(subjectCode);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Guards with the container's current fragment rather than savedInstanceState; after
        // recreation the restored fragment is found here and no duplicate is added.
        if (fragmentManager.findFragmentById(R.id.fragment_container_ll) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container_ll, fragment);
        transaction.commit();
    }

    /**
     * 什么智能练习
     */
    private void showIntroDialog() {
        // Logs the tap event each time the dialog is opened, before the dialog is built.
        UmengEvent.onEvent(this, "kb_znlx_Bsm");
        YxAlertDialog dialog = DialogUtil.createBuilder(this, getString(R.string.intelligent_practice_introduction), getString(R.string.intelligent_practice_is_what))
                .setPositiveButton(getResources().getString(R.string.i_know), null).create();
        dialog.getButton(1).setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("lx_home_defalut_in");
        setContentView(R.layout.activity_intelligent_practice_student);

        // 获取Intent传递过来的科目代号
        subjectCode = getIntent().getIntExtra(KEY_SUBJECT_CODE, 0);
        // Must follow setContentView and the subjectCode read, because it looks up views and
        // passes the code to the fragment.
        initFragment();
    }
}
