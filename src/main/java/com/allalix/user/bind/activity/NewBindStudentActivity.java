package com.allalix.user.bind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.user.R;
import com.allalix.user.bind.BindStudentByAccountFragment;
import com.allalix.user.bind.BindStudentBySchoolFragment;
import com.allalix.user.bind.BindStudentNameXhFragment;

import kotlin.Unit;

/**
 * Binding a student in one screen (opened from the exam screens): by name and exam/student number,
 * by school information (parent client) or by the student's account ("is_special", not for
 * members), one tab each, with one confirm button that is enabled once the tab's fields are filled.
 * Extras as BindStudentActivity: "is_in_user_center" (0: go on to the main screen afterwards,
 * otherwise RESULT_OK to the caller), "key_virtual_student_id", "is_special".
 */
@Route(path = "/user/bind/activity/NewBindStudentActivity")
public class NewBindStudentActivity extends BaseActivity {

    private int fromTag;
    private YxButton confirmButton;
    private BindStudentNameXhFragment nameXhFragment;
    private BindStudentBySchoolFragment schoolFragment;
    private BindStudentByAccountFragment accountFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bind_student);
        fromTag = getIntent().getIntExtra(BindStudentActivity.USER_CENTER_KEY, BindStudentActivity.TAG_OTHER);
        String virtualStudentId = getIntent().getStringExtra(BindStudentActivity.KEY_VIRTUAL_STUDENT_ID);
        boolean special = getIntent().getBooleanExtra(BindStudentActivity.KEY_IS_SPECIAL, true) && !HfsCommonPref.isMember();

        confirmButton = findViewById(R.id.btn_new_bind_confirm);
        confirmButton.setEnabled(false);
        findViewById(R.id.iv_new_bind_close).setOnClickListener(v -> finish());

        nameXhFragment = BindStudentNameXhFragment.getInstance(fromTag, false, null, virtualStudentId, this::onInfoComplete);
        schoolFragment = BindStudentBySchoolFragment.getInstance(fromTag, false, null, virtualStudentId, this::onInfoComplete);
        accountFragment = BindStudentByAccountFragment.getInstance(virtualStudentId, () -> {
            toMainActivity(false);
            return Unit.INSTANCE;
        }, this::onInfoComplete);

        TextView nameTab = findViewById(R.id.tv_new_bind_tab_name);
        TextView schoolTab = findViewById(R.id.tv_new_bind_tab_school);
        TextView accountTab = findViewById(R.id.tv_new_bind_tab_account);
        schoolTab.setVisibility(HfsApp.getInstance().isParentClient() ? View.VISIBLE : View.GONE);
        accountTab.setVisibility(special ? View.VISIBLE : View.GONE);
        nameTab.setOnClickListener(v -> show(nameXhFragment, nameTab, schoolTab, accountTab));
        schoolTab.setOnClickListener(v -> show(schoolFragment, schoolTab, nameTab, accountTab));
        accountTab.setOnClickListener(v -> show(accountFragment, accountTab, nameTab, schoolTab));
        show(nameXhFragment, nameTab, schoolTab, accountTab);

        confirmButton.setOnClickListener(v -> {
            if (current == nameXhFragment) {
                nameXhFragment.toBindStudent(this);
            } else if (current == schoolFragment) {
                schoolFragment.toBindStudent(this);
            } else {
                accountFragment.bindStudentByAccount();
            }
        });
    }

    private Unit onInfoComplete(Boolean complete) {
        confirmButton.setEnabled(Boolean.TRUE.equals(complete));
        return Unit.INSTANCE;
    }

    /** Shows the tab's fragment; the confirm button follows what that tab has filled in. */
    private void show(Fragment fragment, TextView tab, TextView... others) {
        tab.setSelected(true);
        for (TextView other : others) {
            other.setSelected(false);
        }
        current = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_new_bind_content, fragment).commitNow();
        // a fragment shown for the first time has no fields yet (its view comes with the screen's start)
        Boolean complete = fragment.getView() == null ? Boolean.FALSE
                : fragment == nameXhFragment ? nameXhFragment.checkInfoComplete()
                : fragment == schoolFragment ? schoolFragment.checkInfoComplete() : accountFragment.checkInfoComplete();
        onInfoComplete(complete);
    }

    /**
     * The student is bound (skipped: true when the account went on without one): opened from the
     * start (tag 0) the main screen follows in a new task; otherwise the caller gets the result.
     */
    public void toMainActivity(boolean skipped) {
        if (fromTag == BindStudentActivity.TAG_REGISTER) {
            ThirdInitUtils.init();
            ARouter.getInstance().build("/app/mainActivity")
                    .withInt("fromTag", fromTag)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        } else {
            setResult(skipped ? RESULT_CANCELED : RESULT_OK);
        }
        finish();
    }
}
