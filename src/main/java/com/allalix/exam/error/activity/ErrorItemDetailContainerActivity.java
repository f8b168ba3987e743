/*
 * Hosts one wrong-question detail fragment, chosen by client type. The parent client gets
 * ErrorItemDetailParentFragment; any other client gets ErrorItemDetailStudentFragment with an
 * extra mode value. Both fragments take the subject name and question id from the intent. While
 * the activity lives it listens on the default EventBus, and when a recharge event of type "vip"
 * arrives it asks the fragment to reload from the network into the cache.
 */
package com.allalix.exam.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.R;
import com.allalix.exam.error.fragment.ErrorItemDetailBaseFragment;
import com.allalix.exam.error.fragment.ErrorItemDetailParentFragment;
import com.allalix.exam.error.fragment.ErrorItemDetailStudentFragment;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/error/ErrorItemDetailContainerActivity")
public class ErrorItemDetailContainerActivity extends BaseActivity {
    public static final String EXTRA_SUBJECT_NAME_KEY = "extra_subject_name_key";
    public static final String EXTRA_QUESTION_ID_KEY = "extra_question_id_key";
    public static final String EXTRA_MODE_KEY = "extra_mode_key";

    /**
     * Set in initFragment, which runs before the bus registration in onCreate, so recharge events
     * normally find it in place; the handler still checks for null.
     */
    private ErrorItemDetailBaseFragment fragment;

    private void initFragment() {
        Intent intent = getIntent();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String subjectName = intent.getStringExtra(EXTRA_SUBJECT_NAME_KEY);
        String questionId = intent.getStringExtra(EXTRA_QUESTION_ID_KEY);
        if (HfsApp.getInstance().isParentClient()) {
            fragment = ErrorItemDetailParentFragment.getInstance(subjectName, questionId);
        } else {
            // -1 is passed on when the caller supplied no mode.
            int modeKey = intent.getIntExtra(EXTRA_MODE_KEY, -1);
            fragment = ErrorItemDetailStudentFragment.getInstance(subjectName, questionId, modeKey);
        }
        transaction.add(R.id.fragment_container_fl, fragment);
        transaction.commit();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_item_detail_container);
        initFragment();
        // Registered only once the fragment exists, and paired with the single unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onReChargeEvent(ReChargeEvent event) {
        String type = event.getType();
        // TextUtils.equals accepts a null type, which simply fails the match and skips the reload.
        if (TextUtils.equals(type, "vip")) {
            if (fragment != null) {
                fragment.loadFromNetwork2Cache();
            }
        }
    }
}
